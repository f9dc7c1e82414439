/*
 * Rule tests for the HTTP helpers. They cover how BaseObserver turns each emission into view
 * callbacks and handles an expired login, how ServiceUtil maps request paths to module names, how
 * ConfigUtil splits QR query strings, and how OssUtil builds object URLs. The BaseObserver test
 * records every view callback into one string, so a single equals checks both content and order.
 * The sticky OnLoginEvent from the expired-login path is removed after each test.
 */
package com.ixrivo.smartgarden.common.http;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.ixrivo.baselib.BaseResult;
import com.ixrivo.hmmylib.constant.OssConstants;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.ixrivo.smartgarden.R;
import com.ixrivo.smartgarden.base.BaseView;
import com.ixrivo.smartgarden.common.event.OnLoginEvent;
import com.ixrivo.smartgarden.common.http.service.ServiceUtil;
import com.ixrivo.smartgarden.common.http.service.UserService;
import com.ixrivo.smartgarden.common.oss.OssUtil;
import com.ixrivo.smartgarden.common.oss.UploadBean;
import com.ixrivo.smartgarden.module.my.login.LoginActivity;
import com.ixrivo.smartgarden.util.ConfigUtil;
import com.uber.autodispose.AutoDisposeConverter;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import io.reactivex.Observable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HttpRulesTest {

    @After
    public void reset() {
        // The expired-login path posts a sticky OnLoginEvent. Removing it stops later tests from
        // receiving it.
        EventBus.getDefault().removeStickyEvent(OnLoginEvent.class);
    }

    private static BaseResult result(int code, String msg) {
        BaseResult r = new BaseResult();
        r.setResultCode(code);
        r.setResultMsg(msg);
        return r;
    }

    /** Rule: BaseObserver's result codes (1, other, not a BaseResult, 1001 and its dialog) and errors. */
    @Test
    public void baseObserverResultCodes() {
        StringBuilder log = new StringBuilder();
        // Records "[L" when loading shows (the bracket marks where each subscription starts), "H"
        // when it hides, and any toast text as it is.
        BaseView view = new BaseView() {
            public void showLoading() { log.append("[L"); }
            public void hideLoading() { log.append("H"); }
            public void showToast(String msg) { log.append(msg); }
            public <T> AutoDisposeConverter<T> bindAutoDispose() { return null; }
        };
        // Appends S on success and F on failure, then calls super.onFail so the base class still
        // sends the toast.
        BaseObserver<Object> observer = new BaseObserver<Object>(view) {
            public void onSuccess(Object o) { log.append("S"); }
            protected void onFail(Throwable e) {
                log.append("F");
                super.onFail(e);
            }
        };
        // A started activity that is in front. The relogin dialog and the LoginActivity start are
        // read from it below.
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        // A non-empty token, so the test can check that it is cleared later.
        UserInfo.get().setToken("t");
        // Code 1 is success, code 0 fails with its message, and a plain string is not a
        // BaseResult, so it fails with a type message.
        for (Object o : new Object[]{result(1, ""), result(0, "验证码错误"), "text"}) {
            Observable.just(o).subscribe(observer);
        }
        Observable.error(new IOException("网络错误")).subscribe(observer);
        // Worked trace: code 1 gives "[L" then "H" then "S". Each failure gives "[L", "F", "H" and
        // then its toast, so on failure onFail runs before hideLoading.
        assertEquals("[LHS[LFH验证码错误[LFH返回类型不正确[LFH网络错误", log.toString());
        // None of these cases shows a dialog; only code 1001 does.
        assertEquals(0, ShadowDialog.getShownDialogs().size());
        Observable.just(result(1001, "登录已失效")).subscribe(observer);
        // The relogin dialog is posted to the main looper, so the looper is idled before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(log.toString().endsWith("[LFH登录已失效"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("登录失效", ((TextView) dialog.findViewById(R.id.alert_title)).getText().toString());
        // Code 1001 clears the token to an empty string and posts a sticky logout event.
        assertEquals("", UserInfo.get().getToken());
        assertFalse(EventBus.getDefault().getStickyEvent(OnLoginEvent.class).isLogin());
        dialog.findViewById(R.id.alert_confirm).performClick();
        // Confirming the dialog starts LoginActivity from the activity in front.
        assertEquals(LoginActivity.class.getName(), shadowOf(top).getNextStartedActivity().getComponent().getClassName());
    }

    /** Rule: ServiceUtil's module by path; ConfigUtil's QR parameters as the scanner and web page cut them. */
    @Test
    public void serviceAndQrParsing() {
        assertEquals("我的", ServiceUtil.getModuleByUrl(UserService.changeNickname));
        // The path must match exactly, so a leading slash gives an empty module.
        assertEquals("", ServiceUtil.getModuleByUrl("/" + UserService.changeNickname));
        String qr = ConfigUtil.QR_BASE + "01001&sessionId=abc&companyId=101";
        // Only the part from the first "&" is parsed. The TreeMap sorts keys so toString has a
        // fixed order.
        assertEquals("{companyId=101, sessionId=abc}", new TreeMap<>(ConfigUtil.getQrParam(qr.substring(qr.indexOf("&")))).toString());
        // A query with no leading "&" is split the same way.
        assertEquals("{a=1, id=5}", new TreeMap<>(ConfigUtil.getQrParam("id=5&a=1")).toString());
        // A piece with no "=" is dropped, and a value keeps everything after the first "=", so k
        // maps to a=b.
        assertEquals("{k=a=b}", new TreeMap<>(ConfigUtil.getQrParam("?x&k=a=b")).toString());
        // An empty string gives an empty map, not an error.
        assertTrue(ConfigUtil.getQrParam("").isEmpty());
    }

    /** Rule: OssUtil's URL forms: bucket host, pick by local path or first, list, resize queries. */
    @Test
    public void ossUrlForms() {
        UploadBean a = new UploadBean("/sdcard/a.png", 0), b = new UploadBean("/sdcard/b.png", 1);
        // Expected host form: the bucket name as a subdomain of the OSS endpoint.
        String host = "https://bkt." + OssConstants.ENDPOINT + "/";
        List<UploadBean> list = Arrays.asList(a, b);
        assertEquals(host + a.getObjKey(), OssUtil.getPhotoUrl("bkt", a));
        assertEquals(host + b.getObjKey(), OssUtil.getPhotoUrl("bkt", list, "/sdcard/b.png"));
        // A local path that is not in the list falls back to the first bean.
        assertEquals(host + a.getObjKey(), OssUtil.getPhotoUrl("bkt", list, "/sdcard/c.png"));
        // The URL list keeps the order of the upload list.
        assertEquals(Arrays.asList(host + a.getObjKey(), host + b.getObjKey()), OssUtil.getPhotoListUrl("bkt", list));
        // With both sizes the height comes before the width in the query. With only a width, h is
        // left out.
        assertEquals("u?x-oss-process=image/resize,m_fill,h_100,w_200", OssUtil.getScaleUrl("u", 200, 100));
        assertEquals("u?x-oss-process=image/resize,m_fill,w_200", OssUtil.getScaleUrl("u", 200));
    }
}
