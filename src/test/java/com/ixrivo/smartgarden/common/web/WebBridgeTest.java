/*
 * Robolectric tests of the JavaScript bridge that the home page's WebView and the web screen
 * expose as "AndroidObj", checked in both directions. Bridge calls are checked by what they leave
 * behind: started activities, stored login data, or posted events. Events posted through
 * EventManager are checked by reaching the page as the last evaluated script. The test object
 * subscribes to every event and collects it in got, so find can check what a bridge call posted.
 * Each test builds MainActivity through main. tearDown destroys every opened controller and puts
 * back the shared state the tests change: bus registration, sticky events, the current company,
 * ERP_HOME and hookBackPress.
 */
package com.ixrivo.smartgarden.common.web;

import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.ixrivo.baselib.util.*;
import com.ixrivo.hmmylib.bean.GardenRoleBean;
import com.ixrivo.hmmylib.constant.*;
import com.ixrivo.maplib.locate.ChoosePositionActivity;
import com.ixrivo.smartgarden.*;
import com.ixrivo.smartgarden.common.event.*;
import com.ixrivo.smartgarden.common.qr.OnScanResultEvent;
import com.ixrivo.smartgarden.module.garden.NewGardenFragment;
import com.ixrivo.smartgarden.module.my.AboutUsActivity;
import com.ixrivo.smartgarden.module.my.login.LoginActivity;
import com.ixrivo.smartgarden.module.my.login.LoginActivityTest;
import com.ixrivo.smartgarden.util.GlobalInfoUtil;
import com.ixrivo.smartgarden.wxapi.OnWxGetCodeEvent;

import org.greenrobot.eventbus.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.util.*;

import server.GardenServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {
    /**
     * Every event delivered to on, in arrival order; find returns the first one of a given type.
     */
    private final List<Object> got = new ArrayList<>();
    /**
     * Controllers opened during a test, all destroyed in tearDown; main adds first, so index 0 is
     * always MainActivity.
     */
    private final List<ActivityController<?>> open = new ArrayList<>();
    /**
     * Current company read when the test object is built, restored in tearDown because changeRole
     * and the login test replace it.
     */
    private final GardenRoleBean role = GlobalInfoUtil.getInstance().getCurrentCompanyResult();

    /**
     * With Object as the parameter type, this method receives every event class posted while the
     * instance is registered.
     */
    @Subscribe
    public void on(Object e) {
        got.add(e);
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : open) c.pause().stop().destroy();
        EventBus.getDefault().unregister(this);
        // Removes sticky events such as OnSendLoginDataToWebEvent, which would otherwise reach
        // subscribers registered in later tests.
        EventBus.getDefault().removeAllStickyEvents();
        GlobalInfoUtil.getInstance().setCurrentCompanyResult(role);
        Constants.ERP_HOME = false;
        ConfigConstant.hookBackPress = false;
    }

    /**
     * Only the most recent script is kept, so each assertion must come straight after the post
     * that produced it.
     */
    public static String js(WebView w) {
        return shadowOf(w).getLastEvaluatedJavascript();
    }

    /**
     * Reaches the WebView through the NewGardenFragment added under its class name and its
     * AgentWeb; fails with an exception if that fragment is not present.
     */
    public static WebView web(MainActivity a) {
        return ((NewGardenFragment) a.getSupportFragmentManager()
                .findFragmentByTag(NewGardenFragment.class.getName())).getmAgentWeb().getWebCreator().getWebView();
    }

    /**
     * Consumes the next started intent, so repeated calls return successive activities.
     */
    private static String next(ShadowActivity s) {
        return s.getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Throws AssertionError naming the type when no such event arrived, so a bare call works as an
     * assertion.
     */
    private <T> T find(Class<T> type) {
        for (Object o : got) if (type.isInstance(o)) return type.cast(o);
        throw new AssertionError(type);
    }

    /**
     * Returns open.get(0), which is this activity only because main is the first thing each test
     * opens.
     */
    private MainActivity main() {
        TestEnv.server();
        open.add(Robolectric.buildActivity(MainActivity.class).setup());
        return (MainActivity) open.get(0).get();
    }

    /** The page's calls on both bridges, and the messages the fragments send back to the page. */
    @Test
    public void pageBridgeBothWays() {
        MainActivity a = main();
        WebView w = web(a);
        JavaScriptObject page = (JavaScriptObject) shadowOf(w).getJavascriptInterface("AndroidObj");
        ShadowActivity s = shadowOf(a);
        // Registered only after setup, so events from the activity's start do not end up in got.
        EventManager.register(this);
        page.goToAboutUs();
        assertEquals(AboutUsActivity.class.getName(), next(s));
        page.newTab("https://plantweb.example/tab");
        // The start is awaited because newTab has not started the activity by the time it returns.
        TestEnv.await(() -> s.peekNextStartedActivity() != null);
        assertEquals("https://plantweb.example/tab", s.getNextStartedActivity().getStringExtra(WebViewFragment.KEY_URL));
        page.locateUi();
        TestEnv.await(() -> s.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pick = s.getNextStartedActivityForResult();
        assertEquals(ChoosePositionActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(MainActivity.REQUEST_CODE_ADDRESS, pick.requestCode);
        page.goLoginAction();
        assertEquals(LoginActivity.class.getName(), next(s));
        // The page's JSON login is stored asynchronously; the await on token T1 guards the member
        // id and nickname checks that follow.
        page.loginSuccess("{\"token\":\"T1\",\"memberId\":7,\"nickName\":\"园丁\"}");
        TestEnv.await(() -> "T1".equals(UserInfo.get().getToken()));
        assertEquals(7, UserInfo.get().getMemberId());
        assertTrue(page.getMemberInfo().contains("\"nickName\":\"园丁\""));
        page.changeRole("{\"companyId\":101,\"objectId\":\"1001\"}");
        assertEquals(101, page.getCurrentCompanyId());
        find(OnChangeRoleEvent.class);
        page.hideBottomBar("hide");
        assertTrue(find(OnHideBottomEvent.class).isHide());
        // Seeded with 5 so that resetLocateTime's write of 0 is visible.
        UserSp.putLong("key_last_reject_locate_time", 5);
        page.resetLocateTime();
        assertEquals(0, UserSp.getLong("key_last_reject_locate_time"));

        // Each event is turned into a call on the page with its payload as a string or JSON
        // argument, checked right after the post.
        EventManager.post(new OnScanResultEvent("QR1"));
        assertEquals("postScanResult(\"QR1\")", js(w));
        EventManager.post(new OnWxGetCodeEvent("C1"));
        assertEquals("onWxCode({\"code\":\"C1\"})", js(w));
        EventManager.post(new OnChooseImageEvent("B64"));
        assertEquals("onChooseImgRes({\"base64Code\":\"B64\"})", js(w));
        // Sent sticky; the login data it carries is the T1 login stored above.
        EventManager.postSticky(new OnSendLoginDataToWebEvent());
        assertTrue(js(w), js(w).startsWith("loginSuccess({") && js(w).contains("\"token\":\"T1\""));

        // ERP_HOME stays true until tearDown; the web screen built next exposes JavaScriptObject2
        // under the same name.
        Constants.ERP_HOME = true;
        ActivityController<WebViewActivity> c = Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivity.getStartIntent(a, "https://plantweb.example/erp", "ERP")).setup();
        open.add(c);
        WebView v = ((WebViewFragment) c.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container))
                .getmAgentWeb().getWebCreator().getWebView();
        JavaScriptObject2 erp = (JavaScriptObject2) shadowOf(v).getJavascriptInterface("AndroidObj");
        erp.switchVersion();
        find(OnGardenHomeEvent.class);
        erp.goLoginAction(2);
        assertEquals(LoginActivity.class.getName(), next(shadowOf(c.get())));
        // The ERP bridge reads the same UserInfo token that the home page's login stored.
        assertEquals("T1", erp.getToken());
        // A successful login event pushes the current token to the ERP page through upDateToken.
        EventManager.post(new OnLoginEvent(true));
        assertEquals("upDateToken(\"T1\")", js(v));
        erp.finishPage();
        assertTrue(c.get().isFinishing());
    }

    /** A code login of a new number from the home page reaches the page, and the member's menus are fetched. */
    @Test
    public void homeLoginTellsPageAndFetchesMenus() {
        MainActivity a = main();
        WebView w = web(a);
        JavaScriptObject page = (JavaScriptObject) shadowOf(w).getJavascriptInterface("AndroidObj");
        // A new number is registered and added to company 101, then user info and the current
        // company are cleared, so the page's login starts from signed out.
        String tel = LoginActivityTest.freshTel();
        LoginActivityTest.codeLogin(tel);
        GardenServer.join(101, tel);
        UserInfo.get().clear();
        GlobalInfoUtil.getInstance().setCurrentCompanyResult(null);
        page.goLoginAction();
        // LoginActivity is built from the intent that goLoginAction started, then logged in by
        // code.
        LoginActivityTest.loginByCode(Robolectric.buildActivity(LoginActivity.class, shadowOf(a).getNextStartedActivity()).setup(), tel);
        assertTrue(js(w), js(w).startsWith("loginSuccess({") && js(w).contains("\"tel\":\"" + tel + "\""));
        // Permissions are checked only after the login refresh is flagged, because the menus are
        // fetched after login.
        TestEnv.await(() -> GlobalInfoUtil.getInstance().isRefreshLoginBack());
        // Company 101's menus for this member grant garden view but not edit.
        assertTrue(page.hasPermission("garden", "view"));
        assertFalse(page.hasPermission("garden", "edit"));
    }

    /** Rule: NewWebViewFragment's back — home routes leave it to the activity, other routes go back in the page. */
    @Test
    public void homeRouteBackGoesToActivity() {
        MainActivity a = main();
        WebView w = web(a);
        JavaScriptObject page = (JavaScriptObject) shadowOf(w).getJavascriptInterface("AndroidObj");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
        // Hash routes on one page: the loaded /garden/detail route is not a home route, so back
        // steps the history once and calls onBackPressed() in the page with no toast.
        String base = "https://plantweb.example/app_web/hmmy_wise_control_2.1/index.html#";
        shadowOf(w).pushEntryToHistory(base + "/control");
        shadowOf(w).pushEntryToHistory(base + "/garden/detail");
        w.loadUrl(base + "/garden/detail?id=1");
        assertTrue(a.onKeyUp(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(w).getGoBackInvocations());
        assertEquals("onBackPressed()", js(w));
        assertNull(ShadowToast.getLatestToast());

        shadowOf(w).pushEntryToHistory(base + "/env");
        w.loadUrl(base + "/env?id=1");
        // While the page hooks back, the key is consumed with no history step; the null toast at
        // the next assertion confirms none was shown.
        page.hookBackPress(1);
        assertTrue(a.onKeyUp(KeyEvent.KEYCODE_BACK, back));
        page.hookBackPress(0);
        assertNull(ShadowToast.getLatestToast());
        // With the hook off on /env, back does no history step and shows the press-again toast
        // instead, so the next press finishes the activity.
        assertTrue(a.onKeyUp(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, shadowOf(w).getGoBackInvocations());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("再按一次退出"));
        a.onKeyUp(KeyEvent.KEYCODE_BACK, back);
        assertTrue(a.isFinishing());
    }

    /** Rule: a camera capture that the page asks for and the user refuses answers the page's chooser with nothing. */
    @Test
    public void refusedCameraAnswersChooser() {
        WebView w = web(main());
        List<Uri[]> answers = new ArrayList<>();
        // Asks to capture images in open mode; createIntent returns null, since only the capture
        // path is taken.
        WebChromeClient.FileChooserParams capture = new WebChromeClient.FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return true; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        };
        shadowOf(w).getWebChromeClient().onShowFileChooser(w, answers::add, capture);
        // Cancels the dialog the capture request shows.
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_cancel).performClick();
        // Runs pending main-looper tasks so the chooser callback fires before the assertions.
        TestEnv.advance(0);
        assertEquals(1, answers.size());
        // Exactly one answer, and it is null, so the page's chooser is answered rather than left
        // waiting.
        assertNull(answers.get(0));
    }
}
