/*
 * Robolectric tests of the settings screen, opened the way a user reaches it: from MyFragment's
 * setting entry. Rows are reached by adapter position: 1 nickname, 2 phone, 3 password, 4 cache, 5
 * account deletion. Each test logs a new member in with codeLogin, acts through the screen, then
 * checks UserInfo and the test server, often with a second codeLogin that reads back what the
 * server stored. Sub-pages are built from the Intents that SettingActivity starts.
 */
package com.ixrivo.smartgarden.module.my.setting;

import android.app.Activity;
import android.content.Intent;
import com.ixrivo.hmmylib.constant.OssConstants;
import com.zhihu.matisse.ui.MatisseActivity;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrivo.baselib.util.StringUtil;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.ixrivo.smartgarden.R;
import com.ixrivo.smartgarden.TestEnv;
import com.ixrivo.smartgarden.common.event.OnLoginEvent;
import com.ixrivo.smartgarden.common.http.HttpUtil;
import com.ixrivo.smartgarden.module.my.MyFragment;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import server.GardenServer;

import static com.ixrivo.smartgarden.module.my.login.LoginActivityTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @After
    public void reset() {
        // Logout and account deletion post a sticky OnLoginEvent, which would otherwise leak into
        // the next test.
        EventBus.getDefault().removeStickyEvent(OnLoginEvent.class);
    }

    /**
     * Hosts MyFragment in a plain AppCompatActivity, taps its setting entry and builds
     * SettingActivity from the Intent that tap started. It then waits until row 5, the last one
     * the tests use, is bound.
     */
    private static SettingActivity open() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, MyFragment.newInstance()).commitNow();
        host.findViewById(R.id.ll_my_setting).performClick();
        SettingActivity s = Robolectric.buildActivity(SettingActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        TestEnv.await(() -> row(s, 5) != null);
        return s;
    }

    /**
     * Returns null while the position has no bound holder, which lets open poll for the list to
     * fill.
     */
    private static View row(SettingActivity s, int i) {
        RecyclerView.ViewHolder h = ((RecyclerView) s.findViewById(R.id.list_rv)).findViewHolderForAdapterPosition(i);
        return h == null ? null : h.itemView;
    }

    private static String value(SettingActivity s, int i) {
        // Assumes the row is bound; callers use it only after open has waited for the list.
        return ((TextView) row(s, i).findViewById(R.id.tv_setting_value)).getText().toString();
    }

    private static void confirm() {
        // Confirms whichever alert was shown last; callers use it right after the click that opens
        // it.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_confirm).performClick();
    }

    /** Nickname through InputDialog to the server; logout signs out here and on the server. */
    @Test
    public void nicknameAndLogout() {
        String tel = freshTel();
        // The token is kept so it can be sent again after logout.
        String token = codeLogin(tel).getToken();
        SettingActivity s = open();
        row(s, 1).performClick();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input_et)).setText(" 新昵称 ");
        input.findViewById(R.id.input_confirm).performClick();
        TestEnv.await(() -> "新昵称".equals(value(s, 1)));
        assertEquals("新昵称", UserInfo.get().getNickName());
        // The logout button is clicked through click so the debounce flag is reset first.
        click(s, R.id.loginout_btn);
        confirm();
        TestEnv.await(s::isFinishing);
        // Logout clears the local token and posts OnLoginEvent with isLogin false.
        assertEquals("", UserInfo.get().getToken());
        assertFalse(EventBus.getDefault().getStickyEvent(OnLoginEvent.class).isLogin());
        // With the old token put back, a second logout is sent straight to the API; the server
        // must answer result code 1001.
        UserInfo.get().setToken(token);
        assertEquals(1001, HttpUtil.userApi().logout(new HashMap<>()).blockingFirst().getResultCode());
        // A later login returns the new nickname, so the server stored it.
        assertEquals("新昵称", codeLogin(tel).getNickName());
    }

    /** A picked photo goes to OSS on the server and becomes the member's avatar there. */
    @Test
    public void avatarUploadsToOss() throws Exception {
        String tel = freshTel();
        codeLogin(tel);
        SettingActivity s = open();
        // Four known bytes, so the uploaded object can be compared byte for byte.
        File photo = File.createTempFile("avatar", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3, 4});
        // Shaped like the picker's result: one path in its selection list extra.
        Intent picked = new Intent().putStringArrayListExtra(MatisseActivity.EXTRA_RESULT_SELECTION_PATH,
                new ArrayList<>(Collections.singletonList(photo.getPath())));
        // The result goes straight to onActivityResult with request code 1, with no picker run.
        s.onActivityResult(1, Activity.RESULT_OK, picked);
        // String.valueOf keeps a null head icon from throwing while polling.
        TestEnv.await(() -> String.valueOf(UserInfo.get().getHeadIcon()).contains(OssConstants.BUCKET_PERSON_PORTRAIT));
        // Takes the last path segment as the object key: "a/b/k.jpg" gives "k.jpg".
        String key = UserInfo.get().getHeadIcon().replaceAll(".*/", "");
        // The server's base URL comes from a system property; the object must be served under the
        // portrait bucket and the key.
        URL stored = new URL(System.getProperty("smartgarden.baseUrl") + OssConstants.BUCKET_PERSON_PORTRAIT + "/" + key);
        try (InputStream in = stored.openStream()) {
            assertArrayEquals(new byte[]{1, 2, 3, 4}, readAll(in));
        }
        // The server keeps the same URL as the member's photo, so a new login returns it.
        assertEquals(UserInfo.get().getHeadIcon(), codeLogin(tel).getPhotoUrl());
    }

    /**
     * Reads one byte at a time until read returns -1.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (int b; (b = in.read()) != -1; ) {
            out.write(b);
        }
        return out.toByteArray();
    }

    /** ModifyPhoneActivity: old code, new number and code, RESULT_OK, new tel stored and on the server. */
    @Test
    public void modifyPhone() {
        // Two new numbers: the member's current one and the one it changes to.
        String tel = freshTel(), newTel = freshTel();
        int id = codeLogin(tel).getMemberId();
        SettingActivity s = open();
        row(s, 2).performClick();
        // Taken as a for-result start so the same Intent can later be handed back through
        // receiveResult.
        ShadowActivity.IntentForResult req = shadowOf(s).getNextStartedActivityForResult();
        ActivityController<ModifyPhoneActivity> pc = Robolectric.buildActivity(ModifyPhoneActivity.class, req.intent).setup();
        ModifyPhoneActivity p = pc.get();
        assertEquals(tel, ((EditText) p.findViewById(R.id.et_old_number)).getText().toString());
        click(p, R.id.tv_old_fetch_code);
        TestEnv.await(() -> !p.findViewById(R.id.tv_old_fetch_code).isEnabled());
        set(p, R.id.et_old_verify, GardenServer.lastCode(tel));
        set(p, R.id.et_password, newTel);
        click(p, R.id.tv_verify_code);
        TestEnv.await(() -> !p.findViewById(R.id.tv_verify_code).isEnabled());
        set(p, R.id.et_verify, GardenServer.lastCode(newTel));
        click(p, R.id.btn_modify);
        TestEnv.await(p::isFinishing);
        pc.pause().stop().destroy(); // ends the code countdowns
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        assertEquals(newTel, UserInfo.get().getTel());
        // Hands the result back so the settings row refreshes to the formatted new number.
        shadowOf(s).receiveResult(req.intent, Activity.RESULT_OK, null);
        TestEnv.await(() -> StringUtil.getFormatPhoneNumber(newTel).equals(value(s, 2)));
        // Logging in with the new number gives the same member id, so the account moved rather
        // than a new one being made.
        assertEquals(id, codeLogin(newTel).getMemberId());
    }

    /** The password row's ModifyPasswordActivity, clear cache, and delete account. */
    @Test
    public void passwordCacheAndDeleteAccount() {
        String tel = freshTel();
        codeLogin(tel);
        SettingActivity s = open();
        row(s, 3).performClick();
        // The password row starts ModifyPasswordActivity, built here from that Intent.
        ActivityController<ModifyPasswordActivity> mc = Robolectric.buildActivity(ModifyPasswordActivity.class, shadowOf(s).getNextStartedActivity()).setup();
        Activity m = mc.get();
        m.findViewById(R.id.tv_password_fetch_code).performClick();
        TestEnv.await(() -> !m.findViewById(R.id.tv_password_fetch_code).isEnabled());
        set(m, R.id.et_password_code, GardenServer.lastCode(tel));
        set(m, R.id.et_new_password, "abc123");
        set(m, R.id.et_confirm_password, "abc123");
        m.findViewById(R.id.btn_modify_password).performClick();
        awaitFinish(m);
        mc.pause().stop().destroy(); // ends the code countdown
        Map<String, String> login = new HashMap<>();
        login.put("account", tel);
        login.put("password", "abc123");
        // An API login with the new password must answer result code 1.
        assertEquals(1, HttpUtil.userApi().login(login).blockingFirst().getResultCode());
        row(s, 4).performClick();
        assertEquals("清除缓存成功！", ShadowToast.getTextOfLatestToast());
        // Deleting the account takes a confirm, closes settings and clears the token; login with
        // the same details then fails on the server.
        row(s, 5).performClick();
        confirm();
        awaitFinish(s);
        assertEquals("", UserInfo.get().getToken());
        assertEquals("账号不存在", HttpUtil.userApi().login(login).blockingFirst().getResultMsg());
    }
}
