/*
 * Robolectric tests of the login screen, plus static helpers that other test classes import:
 * freshTel, codeLogin, click, set, awaitFinish and loginByCode. codeLogin signs in through the
 * HTTP API and fills UserInfo without any screen. loginByCode drives the screen itself: agreement,
 * code request, countdown, login. The tests cover a code login followed by a password login, a
 * WeChat auth answer closing the login screen, and the checks that stop a login before any request
 * is sent.
 */
package com.ixrivo.smartgarden.module.my.login;

import com.ixrivo.smartgarden.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.ixrivo.smartgarden.common.bean.SimpleLoginData;
import com.ixrivo.baselib.util.UserSp;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.ixrivo.smartgarden.R;
import com.ixrivo.smartgarden.TestEnv;
import com.ixrivo.smartgarden.common.event.OnLoginEvent;
import com.ixrivo.smartgarden.common.http.HttpUtil;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import server.GardenServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Gives "17" plus nine zero-padded random digits, an 11-digit number; nextInt returning 42
     * gives "17000000042". A random number lets each test sign up a new member on a shared server.
     */
    public static String freshTel() {
        return String.format("17%09d", new Random().nextInt(1_000_000_000));
    }

    /**
     * Starts the test server, asks for a code, reads that code back through GardenServer.lastCode,
     * and logs in through the API. Token, member id and tel then go into UserInfo so app code that
     * reads UserInfo acts as this member.
     */
    public static SimpleLoginData codeLogin(String tel) {
        TestEnv.server();
        Map<String, String> m = new HashMap<>();
        m.put("tel", tel);
        HttpUtil.userApi().getVerifyCode(m).blockingFirst();
        m.put("verifyCode", GardenServer.lastCode(tel));
        SimpleLoginData d = HttpUtil.userApi().loginByPhoneVerifyCode(m).blockingFirst().getData();
        UserInfo.get().setToken(d.getToken());
        UserInfo.get().setMemberId(d.getMemberId());
        UserInfo.get().setTel(tel);
        return d;
    }

    /**
     * ButterKnife's debouncing listener swallows clicks while its static enabled flag is false.
     * Setting the flag to true before each click lets back-to-back clicks in one test reach their
     * handlers.
     */
    public static void click(Activity a, int id) {
        try {
            Field f = DebouncingOnClickListener.class.getDeclaredField("enabled");
            f.setAccessible(true);
            f.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        a.findViewById(id).performClick();
        // Idling the main looper runs work the click posted before the helper returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each poll moves the clock on 200 ms so delayed work that finishes the activity can run.
     */
    public static void awaitFinish(Activity a) {
        TestEnv.await(() -> {
            TestEnv.advance(200);
            return a.isFinishing();
        });
    }

    public static void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Fills both fields; passing "" clears the password or code field.
     */
    private static void type(Activity a, String tel, String secret) {
        set(a, R.id.et_number, tel);
        set(a, R.id.et_password, secret);
    }

    /** Code login of tel on the login screen (agreement, code and its countdown, login), which is then destroyed. */
    public static void loginByCode(ActivityController<LoginActivity> c, String tel) {
        LoginActivity a = c.get();
        TextView code = a.findViewById(R.id.tv_verify_code);
        type(a, tel, "");
        // The agreement box is ticked first; without it, login shows the privacy dialog instead
        // (see fieldChecksSendNoRequest).
        click(a, R.id.img_user_service);
        click(a, R.id.tv_verify_code);
        // Waits until the code button is disabled and shows 55 to 60, which means the countdown
        // has just started.
        TestEnv.await(() -> !code.isEnabled() && code.getText().toString().matches("5[5-9]|60"));
        // The number is typed again along with the code the server issued for it.
        type(a, tel, GardenServer.lastCode(tel));
        click(a, R.id.login_btn);
        TestEnv.await(a::isFinishing);
        // Destroying the controller ends the screen's countdown so it does not run on into later
        // tests.
        c.pause().stop().destroy();
    }

    @After
    public void reset() {
        // Sticky events outlive a test, so an OnLoginEvent left by one test would otherwise
        // satisfy another's check.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Code login of a new number (countdown, user stored, OnLoginEvent, finish), then password login. */
    @Test
    public void codeAndPasswordLogin() {
        TestEnv.server();
        String tel = freshTel();
        loginByCode(Robolectric.buildActivity(LoginActivity.class).setup(), tel);
        assertTrue(UserInfo.get().getToken().length() > 0 && UserInfo.get().getMemberId() > 0);
        assertEquals(tel, UserInfo.get().getTel());
        // The number is also stored in UserSp, and the second login screen prefills its number
        // field from there.
        assertEquals(tel, UserSp.getString("key_phoneNumber"));
        assertTrue(EventBus.getDefault().getStickyEvent(OnLoginEvent.class).isLogin());

        LoginActivity b = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(tel, ((EditText) b.findViewById(R.id.et_number)).getText().toString());
        click(b, R.id.img_user_service);
        // password_login switches the screen to password mode for the server's demo account.
        click(b, R.id.password_login);
        type(b, GardenServer.DEMO_TEL, GardenServer.DEMO_PASSWORD);
        click(b, R.id.login_btn);
        TestEnv.await(b::isFinishing);
        assertEquals(GardenServer.DEMO_TEL, UserInfo.get().getTel());
    }

    /** The WeChat SDK's auth answer reaches WXEntryActivity, which closes the login screen. */
    @Test
    public void weChatLoginClosesLogin() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = "wx-code";
        // onResp is called directly with an OK auth answer; the login screen opened earlier must
        // be finishing afterwards.
        Robolectric.buildActivity(WXEntryActivity.class).setup().get().onResp(resp);
        assertTrue(a.isFinishing());
    }

    /** Rule: the agreement gate and the field checks stop the login and send nothing. */
    @Test
    public void fieldChecksSendNoRequest() {
        TestEnv.server();
        String tel = freshTel();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The agreement is still unticked here, so login must stop at the privacy dialog.
        type(a, tel, "123456");
        click(a, R.id.login_btn);
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.findViewById(R.id.privacy_cancel).performClick();
        assertFalse(privacy.isShowing());
        click(a, R.id.img_user_service);
        // Triples of number, second field and expected toast: an empty number, a 10-digit number,
        // a missing code, and a 5-character code.
        String[] cases = {"", "1", "请输入手机号！", "1380000000", "123456", "请输入正确的手机号！",
                tel, "", "请输入验证码！", tel, "12345", "请输入正确的验证码！"};
        // Steps by three, one triple per pass.
        for (int i = 0; i < cases.length; i += 3) {
            type(a, cases[i], cases[i + 1]);
            click(a, R.id.login_btn);
            assertEquals(cases[i + 2], ShadowToast.getTextOfLatestToast());
        }
        // The code button checks the number on its own, with a toast text different from the login
        // button's.
        type(a, "1380000000", "");
        click(a, R.id.tv_verify_code);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        click(a, R.id.password_login);
        type(a, "", "123456");
        click(a, R.id.login_btn);
        assertEquals("请输入用户名！", ShadowToast.getTextOfLatestToast());
        type(a, tel, "");
        click(a, R.id.login_btn);
        assertEquals("请输入登录密码！", ShadowToast.getTextOfLatestToast());
        click(a, R.id.verify_login);
        // Going back to code login must set the second field's input class back to plain text.
        assertEquals(InputType.TYPE_CLASS_TEXT, ((EditText) a.findViewById(R.id.et_password)).getInputType() & InputType.TYPE_MASK_CLASS);
        // Only the privacy dialog was ever shown and the token is still empty, so no check let a
        // login through.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("", UserInfo.get().getToken());
    }
}
