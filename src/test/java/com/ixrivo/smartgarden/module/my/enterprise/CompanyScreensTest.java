/*
 * Robolectric tests of the company screens. Each test signs in a new number with
 * LoginActivityTest.codeLogin, drives a screen, then reads the result back from the server through
 * HttpUtil with blockingFirst. addCompany, info and keys wrap those server calls. set and
 * awaitFinish come from the LoginActivityTest static import.
 */
package com.ixrivo.smartgarden.module.my.enterprise;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixrivo.hmmylib.bean.CompanyKeyBean;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.ixrivo.smartgarden.R;
import com.ixrivo.smartgarden.TestEnv;
import com.ixrivo.smartgarden.common.http.HttpUtil;
import com.ixrivo.smartgarden.module.my.enterprise.bean.CompanyResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import server.GardenServer;

import static com.ixrivo.smartgarden.module.my.login.LoginActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompanyScreensTest {

    /**
     * Posts a company JSON that carries only its name and parses the returned data as the new
     * company id; a non-numeric reply throws NumberFormatException.
     */
    private static int addCompany(String name) {
        String json = "{\"companyInfoDto\":{\"companyName\":\"" + name + "\"}}";
        return Integer.parseInt(HttpUtil.userApi().addCompany(RequestBody.create(MediaType.parse("application/json"), json))
                .blockingFirst().getData());
    }

    private static CompanyResult info(int id) {
        Map<String, Integer> m = new HashMap<>();
        m.put("companyId", id);
        return HttpUtil.userApi().queryCompanyInfo(m).blockingFirst().getData();
    }

    /**
     * Company keys of the signed-in member in server order; enterpriseEditAndRemark relies on
     * index 1 being the second company it added.
     */
    private static List<CompanyKeyBean> keys() {
        return HttpUtil.commonApi().getCompanyKey(new HashMap<>()).blockingFirst().getData();
    }

    /**
     * setup takes the activity through create, start and resume before it is returned.
     */
    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** CompanyAuthActivity loads the company through CompanyAuthPresenter and submits the certification. */
    @Test
    public void companyAuth() {
        // freshTel in the name keeps it unique on the server; the login uses a second fresh
        // number.
        String name = "认证企业" + freshTel();
        codeLogin(freshTel());
        CompanyResult r = new CompanyResult();
        r.setCompanyId(addCompany(name));
        Activity a = open(CompanyAuthActivity.class, CompanyAuthActivity.getStartIntent(RuntimeEnvironment.getApplication(), r));
        // The name field is filled only after the presenter's load returns, so it is awaited.
        TestEnv.await(() -> name.equals(text(a, R.id.et_company_name)));
        set(a, R.id.et_credit_code, "9111MA09Y");
        set(a, R.id.et_legal_person, "王芳");
        a.findViewById(R.id.tv_submit).performClick();
        awaitFinish(a);
        CompanyResult c = info(r.getCompanyId());
        // After submitting, the server reports the certification state as 2 and stores the legal
        // person.
        assertEquals(2, c.getCheckRealName());
        assertEquals("王芳", c.getLegalPerson());
    }

    /** InviteCompanyInfoActivity with an invite key: the application reaches the server. */
    @Test
    public void inviteCompany() {
        codeLogin(freshTel());
        Application app = RuntimeEnvironment.getApplication();
        // An invite key for company 101; the activity is built from the intent that start recorded
        // on the application.
        String key = GardenServer.inviteKey(101);
        InviteCompanyInfoActivity.start(app, info(101), key);
        Activity a = open(InviteCompanyInfoActivity.class, shadowOf(app).getNextStartedActivity());
        assertEquals("绿源园林工程有限公司", text(a, R.id.tv_name));
        assertEquals("已认证", text(a, R.id.tv_status));
        a.findViewById(R.id.tv_confirm).performClick();
        awaitFinish(a);
        assertEquals("申请加入企业成功！请等待管理员审核。", ShadowToast.getTextOfLatestToast());
        Map<String, Object> m = new HashMap<>();
        m.put("sessionId", key);
        m.put("companyId", 101);
        // A second accept with the same key gets the already-applied message, showing that the
        // first application was stored.
        assertEquals("您已提交申请，请等待管理员审核", HttpUtil.userApi().acceptInviteEnterprise(m).blockingFirst().getResultMsg());
    }

    /** EnterpriseActivity switches company; a row opens CompanyEditActivity (short name), then StaffNotesSettingActivity. */
    @Test
    public void enterpriseEditAndRemark() {
        String tel = freshTel();
        codeLogin(tel);
        // Two companies, so row 1 is the second one and starts as not current.
        addCompany("甲" + tel);
        addCompany("乙" + tel);
        Application app = RuntimeEnvironment.getApplication();
        EnterpriseActivity.start(app);
        Activity e = open(EnterpriseActivity.class, shadowOf(app).getNextStartedActivity());
        RecyclerView rv = e.findViewById(R.id.rv_enterprise);
        TestEnv.await(() -> rv.findViewHolderForAdapterPosition(1) != null);
        TextView change = rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.change_btn);
        assertEquals("切换", change.getText().toString());
        change.performClick();
        TestEnv.await(() -> "当前企业".equals(((TextView) rv.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.change_btn)).getText().toString()));
        // The switch shows on the server and in the cached UserInfo list alike.
        assertTrue(keys().get(1).isCurrentCompany());
        assertTrue(UserInfo.get().getCompanyKeyList().get(1).isCurrentCompany());

        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Activity ed = open(CompanyEditActivity.class, shadowOf(e).getNextStartedActivity());
        ed.findViewById(R.id.ll_short_name).performClick();
        // The short-name dialog; its confirm saves the name, which the server returns as the key's
        // account name.
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_et)).setText("乙简称");
        input.findViewById(R.id.input_confirm).performClick();
        TestEnv.await(() -> "乙简称".equals(text(ed, R.id.tv_short_name)));
        assertEquals("乙简称", keys().get(1).getAccountName());

        ed.findViewById(R.id.ll_remark).performClick();
        // The remark screen is opened from CompanyEditActivity's started intent and finishes after
        // saving.
        Activity n = open(StaffNotesSettingActivity.class, shadowOf(ed).getNextStartedActivity());
        set(n, R.id.et_remark, "负责人");
        n.findViewById(R.id.tv_save).performClick();
        awaitFinish(n);
        assertEquals("修改备注成功", ShadowToast.getTextOfLatestToast());
    }

    /** A new member's 创建企业 on EnterpriseActivity opens CompanyAuthActivity in add mode; back, the list shows the company. */
    @Test
    public void enterpriseCreate() {
        String name = "丙" + freshTel();
        codeLogin(freshTel());
        Application app = RuntimeEnvironment.getApplication();
        EnterpriseActivity.start(app);
        Activity e = open(EnterpriseActivity.class, shadowOf(app).getNextStartedActivity());
        // A member with no company gets the empty view and a create button on the right of the
        // header.
        TestEnv.await(() -> e.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertEquals("创建企业", text(e, R.id.head_right));
        e.findViewById(R.id.head_right).performClick();
        ShadowActivity.IntentForResult add = shadowOf(e).getNextStartedActivityForResult();
        Activity a = open(CompanyAuthActivity.class, add.intent);
        // Submitting with an empty name only shows the prompt toast.
        a.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入企业名称", ShadowToast.getTextOfLatestToast());
        set(a, R.id.et_company_name, name);
        set(a, R.id.et_credit_code, "9111MA09Z");
        set(a, R.id.et_legal_person, "李雷");
        a.findViewById(R.id.tv_submit).performClick();
        awaitFinish(a);
        assertEquals("提交认证成功，请等待审核", ShadowToast.getTextOfLatestToast());
        // Returning RESULT_CANCELED with no data still makes the list reload, so the new company
        // appears at position 0.
        shadowOf(e).receiveResult(add.intent, Activity.RESULT_CANCELED, null);
        RecyclerView rv = e.findViewById(R.id.rv_enterprise);
        TestEnv.await(() -> rv.findViewHolderForAdapterPosition(0) != null);
        assertEquals(name, ((TextView) rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_company_name)).getText().toString());
    }
}
