/*
 * Robolectric tests that drive MainActivityCopy through its bottom tab group, event-bus posts and
 * lifecycle steps, then check which tab fragment the FragmentManager shows. Each test builds its
 * own activity against the server from TestEnv.server() and clicks tab children by index. After a
 * switch it runs the main looper so the fragment transaction settles before visibility is read.
 * Fragments are found by tag, and the tag is the fragment's class name. Sticky events and the
 * static Constants.ERP_HOME flag outlive a test, so the tests that may leave them behind reset
 * them on the way out.
 */
package com.ixrivo.smartgarden;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixrivo.baselib.util.EventManager;
import com.ixrivo.hmmylib.constant.Constants;
import com.ixrivo.hmmylib.constant.UserInfo;
import com.ixrivo.smartgarden.common.event.*;
import com.ixrivo.smartgarden.common.web.WebViewFragment;
import com.ixrivo.smartgarden.module.control.ControlFragment;
import com.ixrivo.smartgarden.module.erp.CommunityFragment;
import com.ixrivo.smartgarden.module.garden.GardenFragment;
import com.ixrivo.smartgarden.module.home.HomeFragment;
import com.ixrivo.smartgarden.module.message.MessageFragment;
import com.ixrivo.smartgarden.module.my.MyFragment;
import com.ixrivo.smartgarden.module.my.login.LoginActivity;
import com.ixrivo.smartgarden.module.my.login.LoginActivityTest;
import com.ixrivo.smartgarden.util.GlobalInfoUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class MainActivityCopyTest {

    /** Each tab shows its fragment, the my tab (index 4) refreshes on resume, OnHideBottomEvent hides the bar. */
    @Test
    public void tabsShowTheirFragments() {
        TestEnv.server();
        // setup() takes the activity through create, start and resume, so a tab is already
        // showing. The next lines expect that tab to be the garden tab, at child index 1.
        ActivityController<MainActivityCopy> c = Robolectric.buildActivity(MainActivityCopy.class).setup();
        MainActivityCopy a = c.get();
        ViewGroup tabs = a.findViewById(R.id.tabs_rg);
        // Indexed like the tab children: clicking child i should show pages[i]. The loop skips
        // index 1 because the garden page is already visible at start.
        Class<?>[] pages = {HomeFragment.class, GardenFragment.class, MessageFragment.class, ControlFragment.class, MyFragment.class};
        Fragment shown = a.getSupportFragmentManager().findFragmentByTag(GardenFragment.class.getName());
        assertTrue(shown.isVisible());
        for (int i : new int[]{0, 2, 3, 4}) {
            tabs.getChildAt(i).performClick();
            // The switch is committed through the main looper. advance(0) runs what is queued
            // without moving the clock, so isVisible reflects the new tab.
            TestEnv.advance(0);
            // The fragment from the previous step must be hidden once the next tab shows.
            assertFalse(shown.isVisible());
            shown = a.getSupportFragmentManager().findFragmentByTag(pages[i].getName());
            assertTrue(pages[i].getSimpleName(), shown.isVisible());
        }
        // After the loop, shown is the MyFragment from index 4, so the nickname view is read from
        // the my page.
        TextView name = shown.getView().findViewById(R.id.tv_my_nickname);
        assertEquals("点击登录", name.getText().toString());
        UserInfo.get().setToken("t");
        UserInfo.get().setNickName("小园丁");
        // Setting the token and nickname alone is not what the test relies on; it runs a
        // pause/resume cycle and then expects the label to show the new nickname.
        c.pause().resume();
        assertEquals("小园丁", name.getText().toString());

        // The bar is expected to be gone right after the post, with no looper run in between.
        EventManager.post(new OnHideBottomEvent(true));
        assertEquals(View.GONE, tabs.getVisibility());
        c.pause().stop().destroy();
    }

    /** After a login the garden and control tabs load their pages on their first show. */
    @Test
    public void gardenAndControlLoadAfterLogin() {
        TestEnv.server();
        ActivityController<MainActivityCopy> c = Robolectric.buildActivity(MainActivityCopy.class).setup();
        MainActivityCopy a = c.get();
        // Signs in through a separate LoginActivity with a number from
        // LoginActivityTest.freshTel(). MainActivityCopy only hears about it through the app's
        // events.
        LoginActivityTest.loginByCode(Robolectric.buildActivity(LoginActivity.class).setup(), LoginActivityTest.freshTel());
        // Polls the main looper for up to ten seconds until GlobalInfoUtil reports the refresh
        // after login.
        TestEnv.await(() -> GlobalInfoUtil.getInstance().isRefreshLoginBack());
        ((ViewGroup) a.findViewById(R.id.tabs_rg)).getChildAt(3).performClick();
        TestEnv.advance(0);
        // Garden was shown at start and control after clicking index 3. Both are WebViewFragment
        // subclasses and must have built their web wrapper.
        for (Class<?> tab : new Class<?>[]{GardenFragment.class, ControlFragment.class}) {
            WebViewFragment f = (WebViewFragment) a.getSupportFragmentManager().findFragmentByTag(tab.getName());
            assertNotNull(tab.getSimpleName(), f.getmAgentWeb());
        }
        c.pause().stop().destroy();
        // The login leaves sticky events on the default bus. Removing them keeps later tests from
        // receiving them when they register.
        EventBus.getDefault().removeAllStickyEvents();
    }

    /** Rule: a logout on the garden tab leaves one fragment for each tab, and the ERP home comes back after a switch to the garden home. */
    @Test
    public void logoutAndHomeSwitchesKeepOneFragmentEach() {
        TestEnv.server();
        ActivityController<MainActivityCopy> c = Robolectric.buildActivity(MainActivityCopy.class).setup();
        FragmentManager fm = c.get().getSupportFragmentManager();
        ViewGroup tabs = c.get().findViewById(R.id.tabs_rg);
        // try/finally resets the static flag and the sticky events even when an assertion fails.
        try {
            // Control is shown and then garden, with no looper run between the clicks. Both are
            // queued, and the advance below settles on the garden tab.
            tabs.getChildAt(3).performClick();
            tabs.getChildAt(1).performClick();
            TestEnv.advance(0);
            // A sticky logout is posted while the garden tab is in front.
            EventManager.postSticky(new OnLoginEvent(false));
            tabs.getChildAt(3).performClick();
            TestEnv.advance(0);
            int controls = 0;
            for (Fragment f : fm.getFragments()) {
                // Each fragment must be visible exactly when it is a ControlFragment, so no other
                // tab stays on screen after the logout.
                assertEquals(f.getClass().getSimpleName(), f instanceof ControlFragment, f.isVisible());
                controls += f instanceof ControlFragment ? 1 : 0;
            }
            // Returning to the control tab must reuse one ControlFragment and not add a second
            // one.
            assertEquals(1, controls);

            EventManager.post(new OnErpHomeEvent());
            // The test runs a pause/resume cycle after the ERP-home event and before reading
            // visibility.
            c.pause().resume();
            Fragment erp = fm.findFragmentByTag(CommunityFragment.class.getName());
            assertTrue(erp.isVisible());
            EventManager.post(new OnGardenHomeEvent());
            TestEnv.advance(0);
            // The same fragment instance is now hidden, not removed, because the erp reference is
            // still read.
            assertTrue(erp.isHidden());
            EventManager.post(new OnErpHomeEvent());
            c.pause().resume();
            // The ERP home comes back as the same instance that was hidden before.
            assertTrue(erp.isVisible());
        } finally {
            // Static flag reset so later tests start on the garden home.
            Constants.ERP_HOME = false;
            c.pause().stop().destroy();
            EventBus.getDefault().removeAllStickyEvents();
        }
    }
}
