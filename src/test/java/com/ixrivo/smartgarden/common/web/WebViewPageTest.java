/*
 * Robolectric tests of WebViewActivity holding WebViewFragment on a garden account page. The
 * page's bridge calls and sticky OnChangeWebNavBarEvent posts drive the title, the right button
 * and its menu. Back goes through web history before it finishes the activity. open builds a fresh
 * activity for each test, and tearDown destroys it and clears sticky events so that none reaches
 * the next test.
 */
package com.ixrivo.smartgarden.common.web;

import android.view.*;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixrivo.baselib.util.EventManager;
import com.ixrivo.smartgarden.*;
import com.ixrivo.smartgarden.common.event.OnChangeWebNavBarEvent;
import com.ixrivo.smartgarden.module.my.garden.GardenInviteActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.ixrivo.smartgarden.common.web.WebBridgeTest.js;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewPageTest {
    /**
     * The id=1001 query value is what the INVITE_GARDEN button passes on as key_id.
     */
    private static final String URL = "https://plantweb.example/intelligent_garden/m/#/account/garden?isApp=true&id=1001";
    private ActivityController<WebViewActivity> c;
    private WebViewActivity a;
    private WebViewFragment f;

    @Before
    public void open() {
        TestEnv.server();
        c = Robolectric.buildActivity(WebViewActivity.class,
                WebViewActivity.getStartIntent(RuntimeEnvironment.getApplication(), URL, "园林管理")).setup();
        a = c.get();
        f = (WebViewFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @After
    public void tearDown() {
        c.pause().stop().destroy();
        EventBus.getDefault().removeAllStickyEvents();
    }

    private boolean gone(int id) {
        return a.findViewById(id).getVisibility() == View.GONE;
    }

    private String text(int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Posted sticky, so the event is also held for subscribers that register later; tearDown
     * removes it.
     */
    private static void post(Object e) {
        EventManager.postSticky(e);
    }

    /**
     * Clicks the right frame, then advances TestEnv by 10 so work the click schedules runs before
     * assertions.
     */
    private void clickRight() {
        a.findViewById(R.id.head_right_fl).performClick();
        TestEnv.advance(10);
    }

    /** The page drives the nav bar; menu, INVITE_GARDEN, back through web history, forceReload. */
    @Test
    public void navBarInviteBackAndReload() {
        WebView w = f.getmAgentWeb().getWebCreator().getWebView();
        JavaScriptObject page = (JavaScriptObject) shadowOf(w).getJavascriptInterface("AndroidObj");
        assertEquals("园林管理", text(R.id.tv_head_title));
        page.setNavBarTit("园林邀请");
        assertEquals("园林邀请", text(R.id.tv_head_title));

        // Three children, the middle one without funCode; the menu shows only two rows, so that
        // child is dropped and A and B keep indexes 0 and 1.
        page.setNavBarRightCode("{\"funCode\":\"MORE\",\"funName\":\"更多\",\"childFunc\":"
                + "[{\"funCode\":\"A\",\"funName\":\"甲\"},{\"funName\":\"无码\"},{\"funCode\":\"B\",\"funName\":\"乙\"}]}");
        assertEquals("更多", text(R.id.head_right));
        String[] codes = {"A", "B"};
        for (int i = 0; i < codes.length; i++) {
            clickRight();
            ViewGroup menu = ShadowDialog.getLatestDialog().findViewById(R.id.nav_menu_container);
            assertEquals(2, menu.getChildCount());
            assertEquals(i == 0 ? "甲" : "乙", ((TextView) menu.getChildAt(i)).getText().toString());
            menu.getChildAt(i).performClick();
            // Picking a row sends its funCode back to the page through callBackeFromNative.
            assertEquals("callBackeFromNative(\"" + codes[i] + "\")", js(w));
        }

        page.setNavBarRightCode("{\"funCode\":\"INVITE_GARDEN\",\"funName\":\"邀请\"}");
        assertEquals("邀请", text(R.id.head_right));
        // INVITE_GARDEN starts GardenInviteActivity itself instead of calling the page.
        clickRight();
        assertEquals(GardenInviteActivity.class.getName(), shadowOf(a).peekNextStartedActivity().getComponent().getClassName());
        assertEquals("1001", shadowOf(a).getNextStartedActivity().getStringExtra("key_id"));

        // With two history entries, the first back steps back in the page; after forceReload loads
        // a new URL, the next back finishes the activity.
        shadowOf(w).pushEntryToHistory(URL);
        shadowOf(w).pushEntryToHistory(URL + "&page=2");
        a.onBackPressed();
        assertEquals(1, shadowOf(w).getGoBackInvocations());
        assertFalse(a.isFinishing());
        f.forceReload("https://plantweb.example/reload");
        assertEquals("https://plantweb.example/reload", shadowOf(w).getLastLoadedUrl());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /** Rule: what each OnChangeWebNavBarEvent type changes on WebViewFragment's bar. */
    @Test
    public void navBarEventTypes() {
        // Type 2 with 1 hides the back arrow; type 4 applies a JSON bar in one post, and a
        // DEBUG_MENU code shows the icon rather than the text button.
        post(new OnChangeWebNavBarEvent(2, 1));
        assertTrue(gone(R.id.img_back));
        post(new OnChangeWebNavBarEvent(4,
                "{\"navBarTitle\":\"T4\",\"isHiddenBack\":0,\"navBarRightCode\":{\"funCode\":\"DEBUG_MENU\"}}"));
        assertEquals("T4", text(R.id.tv_head_title));
        assertTrue(gone(R.id.img_back));
        assertFalse(gone(R.id.head_right_iv));
        assertTrue(gone(R.id.head_right));
        post(new OnChangeWebNavBarEvent(2, 0));
        assertFalse(gone(R.id.img_back));
        // Type 3 sets the right button alone: a funName shows text and hides the icon, and an
        // empty object hides the whole right frame. Type 6 hides the frame on -1 and shows it on
        // 0.
        post(new OnChangeWebNavBarEvent(3, "{\"funCode\":\"X\",\"funName\":\"筛选\"}"));
        assertTrue(gone(R.id.head_right_iv));
        assertEquals("筛选", text(R.id.head_right));
        post(new OnChangeWebNavBarEvent(6, -1));
        assertTrue(gone(R.id.head_right_fl));
        post(new OnChangeWebNavBarEvent(6, 0));
        assertFalse(gone(R.id.head_right_fl));
        post(new OnChangeWebNavBarEvent(3, "{}"));
        assertTrue(gone(R.id.head_right_fl));
        post(new OnChangeWebNavBarEvent(6, 0));
        // After the empty right code, a click on the frame that was shown again starts nothing.
        clickRight();
        assertNull(shadowOf(a).getNextStartedActivity());
        // Type 5 hides or shows the whole header row.
        post(new OnChangeWebNavBarEvent(5, 1));
        assertTrue(gone(R.id.head_linear));
        post(new OnChangeWebNavBarEvent(5, 0));
        assertFalse(gone(R.id.head_linear));
        // Once the fragment is hidden, a type 1 title change is ignored and the T4 title stays.
        a.getSupportFragmentManager().beginTransaction().hide(f).commitNow();
        post(new OnChangeWebNavBarEvent(1, "隐藏时"));
        assertEquals("T4", text(R.id.tv_head_title));
    }

    /** Rule: a recreated web screen keeps the one page fragment that was restored. */
    @Test
    public void recreationKeepsOnePage() {
        c.recreate();
        // Counts WebViewFragment instances after recreate; a second copy added on restore would
        // make this 2.
        long pages = c.get().getSupportFragmentManager().getFragments().stream().filter(p -> p instanceof WebViewFragment).count();
        assertEquals(1, pages);
    }
}
