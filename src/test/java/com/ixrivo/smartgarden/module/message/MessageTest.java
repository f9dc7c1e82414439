/*
 * Robolectric tests of the message module. MessageFragment, hosted in a plain AppCompatActivity,
 * lists the server's gardens; its alert switch, confirmed through a dialog, flips the garden's
 * open flag on the server, and a row opens WebViewActivity on the garden's alert page.
 * WarnMessageActivity stores the server's icon keys in the greenDAO IconBean table and shows the
 * garden's alarms. Server state is read back with blockingFirst calls through HttpUtil.
 */
package com.ixrivo.smartgarden.module.message;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrivo.hmmylib.dao.IconBean;
import com.ixrivo.hmmylib.dao.greendao.IconBeanDao;
import com.ixrivo.smartgarden.R;
import com.ixrivo.smartgarden.TestEnv;
import com.ixrivo.smartgarden.common.db.DbHelperImpl;
import com.ixrivo.smartgarden.common.http.HttpUtil;
import com.ixrivo.smartgarden.common.web.WebViewActivity;
import com.ixrivo.smartgarden.common.web.WebViewFragment;
import com.ixrivo.smartgarden.module.garden.GardenConstant;
import com.ixrivo.smartgarden.module.message.bean.GardenResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;
import java.util.TreeSet;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageTest {

    /**
     * Posts an empty JSON body for the garden list and returns the open flag of the matching
     * object_id; throws AssertionError when the id is absent.
     */
    private static boolean serverOpen(String id) {
        for (GardenResult g : HttpUtil.gardenApi().getGardenList(RequestBody.create(MediaType.parse("application/json"), "{}"))
                .blockingFirst().getData()) {
            if (id.equals(g.getObject_id())) return g.getOpen();
        }
        throw new AssertionError(id);
    }

    private static String text(BaseQuickAdapter<?, ?> adapter, RecyclerView rv, int position, int id) {
        return ((TextView) adapter.getViewByPosition(rv, position, id)).getText().toString();
    }

    /** The message tab lists the server's gardens; the alert switch flips the garden on the server both ways; a row opens its alert page. */
    @Test
    public void messageTabSwitchesAlertAndOpensAlertPage() {
        TestEnv.signIn();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, MessageFragment.newInstance(), MessageFragment.class.getName()).commitNow();
        RecyclerView rv = host.findViewById(R.id.list_rv);
        BaseQuickAdapter<GardenResult, ?> adapter = (BaseQuickAdapter<GardenResult, ?>) rv.getAdapter();
        // Waits for three rows with the first holder bound, since the views are read through the
        // adapter.
        TestEnv.await(() -> adapter.getItemCount() == 3 && rv.findViewHolderForAdapterPosition(0) != null);
        int p = 0;
        while (!"1001".equals(adapter.getData().get(p).getObject_id())) p++;
        int row = p;
        assertEquals("一号大棚", text(adapter, rv, row, R.id.tv_garden_name));
        // Two passes flip the alert whichever way it starts: an open garden is closed through the
        // right view, a closed one is opened through its close card.
        for (int i = 0; i < 2; i++) {
            boolean open = adapter.getData().get(row).getOpen();
            assertEquals(open, serverOpen("1001"));
            // The close card is shown exactly when the garden's alert is off.
            assertEquals(open ? View.GONE : View.VISIBLE, adapter.getViewByPosition(rv, row, R.id.close_card).getVisibility());
            adapter.getViewByPosition(rv, row, open ? R.id.right : R.id.close_card).performClick();
            // The change reaches the server only after the confirm dialog is accepted.
            ShadowDialog.getLatestDialog().findViewById(R.id.alert_confirm).performClick();
            String state = open ? "预警已关闭" : "预警已开启";
            TestEnv.await(() -> state.equals(text(adapter, rv, row, R.id.tv_alert_state)));
            assertEquals(!open, serverOpen("1001"));
        }
        adapter.getViewByPosition(rv, row, R.id.content).performClick();
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The alert page URL is GARDEN_WARN_MESSAGE with the object id appended.
        assertEquals(GardenConstant.GARDEN_WARN_MESSAGE + "1001", web.getStringExtra(WebViewFragment.KEY_URL));
    }

    /** WarnMessageActivity caches the server's icons in the IconBean table and lists the garden's alarms, newest first. */
    @Test
    public void warnMessageCachesIconsAndShowsAlarms() {
        TestEnv.signIn();
        IconBeanDao dao = DbHelperImpl.get().getDaoSession().getIconBeanDao();
        // Emptying the table first means the keys read below can only have come from this
        // activity's load.
        dao.deleteAll();
        WarnMessageActivity activity = Robolectric.buildActivity(WarnMessageActivity.class,
                WarnMessageActivity.getStartIntent(RuntimeEnvironment.getApplication(), "1001", "一号大棚")).setup().get();
        RecyclerView rv = activity.findViewById(R.id.list_rv);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rv.getAdapter();
        // Waits for three alarms with the last row bound.
        TestEnv.await(() -> adapter.getItemCount() == 3 && rv.findViewHolderForAdapterPosition(2) != null);
        Set<String> keys = new TreeSet<>();
        for (IconBean icon : dao.loadAll()) keys.add(icon.getImgKey());
        // TreeSet sorts the keys so the comparison does not depend on load order.
        assertEquals("[air_humidity, air_temperature, light, soil_moisture]", keys.toString());
        assertEquals("一号大棚", ((TextView) activity.findViewById(R.id.tv_head_title)).getText().toString());
        assertEquals("空气湿度", text(adapter, rv, 0, R.id.tv_warn_name));
        assertEquals("报警中", text(adapter, rv, 0, R.id.tv_warn_state));
        assertEquals("空气温度", text(adapter, rv, 2, R.id.tv_warn_name));
        assertEquals("已恢复", text(adapter, rv, 2, R.id.tv_warn_state));
        // The web icon is shown on the recovered temperature row.
        assertEquals(View.VISIBLE, adapter.getViewByPosition(rv, 2, R.id.web_icon).getVisibility());
    }
}
