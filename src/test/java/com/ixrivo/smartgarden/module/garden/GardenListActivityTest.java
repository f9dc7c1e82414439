/*
 * Robolectric test of GardenListActivity. The list puts each owner's header row before that
 * owner's gardens and marks the stored garden as current. Switching to another garden updates the
 * current company, the stored garden id and the server's current company. reset chooses company
 * 101 on the server after each test, so the switch does not carry over.
 */
package com.ixrivo.smartgarden.module.garden;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrivo.baselib.util.UserSp;
import com.ixrivo.hmmylib.bean.CompanyKeyBean;
import com.ixrivo.hmmylib.bean.RoleBean;
import com.ixrivo.smartgarden.R;
import com.ixrivo.smartgarden.TestEnv;
import com.ixrivo.smartgarden.common.http.HttpUtil;
import com.ixrivo.smartgarden.util.GlobalInfoUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GardenListActivityTest {

    @After
    public void reset() {
        GlobalInfoUtil.getInstance().setCurrentCompanyResult(null);
        HashMap<String, Object> map = new HashMap<>();
        map.put("companyId", 101);
        // blockingFirst waits for the server's reply before the next test starts.
        HttpUtil.userApi().chooseEnterprise(map).blockingFirst();
    }

    /** Owners' headers each followed by their gardens; switching to another owner's garden. */
    @Test
    public void groupsByOwnerAndSwitchesGarden() {
        TestEnv.signIn();
        UserSp.putString("keyGardenId", "1001");
        GardenListActivity activity = Robolectric.buildActivity(GardenListActivity.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.list_rv);
        GardenListAdapter adapter = (GardenListAdapter) rv.getAdapter();
        // Five rows: two owner headers and three gardens.
        TestEnv.await(() -> adapter.getItemCount() == 5);
        // TreeMap keys sort the header names, so toString does not depend on server order; each
        // value collects the ids that follow its header, for example "1001 1002 ".
        Map<String, String> groups = new TreeMap<>();
        String head = null;
        int current = 0, row = 0;
        for (int i = 0; i < 5; i++) {
            RoleBean b = adapter.getData().get(i);
            if (b.isHeader) {
                groups.put(head = b.header, "");
            } else {
                groups.put(head, groups.get(head) + b.t.getObjectId() + " ");
                if ("1001".equals(b.t.getObjectId())) current = i;
                if ("1003".equals(b.t.getObjectId())) row = i;
            }
        }
        assertEquals("{绿源园林工程有限公司=1001 1002 , 青禾景观设计有限公司=1003 }", groups.toString());
        // getViewByPosition needs bound holders, so wait until the last row is laid out.
        TestEnv.await(() -> rv.findViewHolderForAdapterPosition(4) != null);
        assertEquals("当前园林", ((TextView) adapter.getViewByPosition(rv, current, R.id.change_btn)).getText().toString());
        assertEquals("切换", ((TextView) adapter.getViewByPosition(rv, row, R.id.change_btn)).getText().toString());
        adapter.getViewByPosition(rv, row, R.id.change_btn).performClick();
        assertEquals("1003", GlobalInfoUtil.getInstance().getCurrentCompanyResult().getObjectId());
        assertEquals("1003", UserSp.getString("keyGardenId"));
        // Polls the server until its current company is 102, the owner of garden 1003.
        TestEnv.await(() -> {
            for (CompanyKeyBean c : HttpUtil.commonApi().getCompanyKey(new HashMap<>()).blockingFirst().getData()) {
                if (c.isCurrentCompany()) return c.getCompanyId() == 102;
            }
            return false;
        });
        // Effectively final copy of row for use in the lambda.
        int switched = row;
        TestEnv.await(() -> "当前园林".equals(((TextView) adapter.getViewByPosition(rv, switched, R.id.change_btn)).getText().toString()));
    }
}
