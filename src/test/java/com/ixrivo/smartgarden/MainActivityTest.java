/*
 * Tests MainActivity's timed behaviour: the splash countdown, the delayed update check, the
 * about-us event and the double-back exit. RxJava's computation scheduler is replaced by a
 * TestScheduler, so timers fire only when tick moves it. IO work runs on the calling thread
 * through the trampoline scheduler. tick then drains the main looper so results posted back land
 * before the assertions. The scheduler hooks are reset after each test so other test classes get
 * real schedulers.
 */
package com.ixrivo.smartgarden;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixrivo.baselib.util.EventManager;
import com.ixrivo.smartgarden.common.event.goToAboutUsEvent;
import com.ixrivo.smartgarden.module.garden.GardenConstant;
import com.ixrivo.smartgarden.module.garden.NewGardenFragment;
import com.ixrivo.smartgarden.module.my.AboutUsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.schedulers.TestScheduler;
import server.GardenServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Virtual clock for Rx timers. JUnit makes a new instance for each test method, so each test
     * starts its clock at zero.
     */
    private final TestScheduler clock = new TestScheduler();

    @Before
    public void setUp() {
        TestEnv.server();
        // The handler ignores the default scheduler passed in and always returns the test clock.
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Undoes both scheduler hooks so they don't leak into other tests.
        RxJavaPlugins.reset();
    }

    private void tick(long seconds) {
        clock.advanceTimeBy(seconds, TimeUnit.SECONDS);
        // advance(0) runs the main-looper work that the timer emissions posted.
        TestEnv.advance(0);
    }

    /**
     * Depth-first search that returns the first WebView in the tree, or null. The loop condition
     * checks instanceof ViewGroup, so any other kind of leaf ends the loop at once.
     */
    private static WebView web(View v) {
        if (v instanceof WebView) {
            return (WebView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = web(((ViewGroup) v).getChildAt(i));
            if (w != null) {
                return w;
            }
        }
        return null;
    }

    /** Countdown hides the splash over the home page, about-us event, double back exits. */
    @Test
    public void splashCountsDownToHomePage() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A zero-second tick fires whatever is due at time zero, which includes the first
        // countdown emission.
        tick(0);
        TextView skip = a.findViewById(R.id.skip_btn);
        // The label reads 2 at time zero, so the countdown starts at two seconds.
        assertEquals("2S 跳过", skip.getText().toString());
        NewGardenFragment f = (NewGardenFragment) a.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // The home fragment is a NewGardenFragment, and the web view inside it has loaded the
        // control URL.
        assertEquals(GardenConstant.CONTROL_URL, shadowOf(web(f.getView())).getLastLoadedUrl());
        // Two seconds on the Rx clock bring the label from 2 to 0.
        tick(2);
        assertEquals("0S 跳过", skip.getText().toString());
        // The boot frame is hidden on the main looper's clock, not the Rx clock, so the looper is
        // advanced by 1100 ms.
        TestEnv.advance(1100);
        assertEquals(View.GONE, a.findViewById(R.id.boot_frame).getVisibility());

        EventManager.post(new goToAboutUsEvent());
        // The event makes the main screen start AboutUsActivity, and the test reads that intent
        // back.
        Intent about = shadowOf(a).getNextStartedActivity();
        assertEquals(AboutUsActivity.class.getName(), about.getComponent().getClassName());
        // The about screen is built from that same intent, then its version label is compared with
        // the package's versionName.
        AboutUsActivity us = Robolectric.buildActivity(AboutUsActivity.class, about).setup().get();
        String version = us.getPackageManager().getPackageInfo(us.getPackageName(), 0).versionName;
        assertEquals("版本 V" + version, ((TextView) us.findViewById(R.id.tv_about_version)).getText().toString());

        // The first back press only shows the exit toast. The second follows with no time passing,
        // so it falls inside the exit window and finishes.
        a.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(a.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("再按一次退出"));
        a.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
    }

    /** 5 s after start the update check offers a newer version and stays quiet on the current one. */
    @Test
    public void updateCheckOffersOnlyNewerVersion() {
        // The finally block puts the server's version back so other tests see no update.
        try {
            Robolectric.buildActivity(MainActivity.class).setup();
            // The check runs five seconds after start. With the server's default version there is
            // no dialog.
            tick(5);
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            // The server now reports version code 16, above the 15 that the finally block
            // restores.
            GardenServer.setLatestVersion(16, "1.6.0.0", "https://example.com/app.apk", "修复问题", 0);
            // A new activity is started because the check is tied to the start of the screen.
            Robolectric.buildActivity(MainActivity.class).setup();
            tick(5);
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(d.isShowing());
            assertEquals("发现新版本 1.6.0.0", shadowOf(d).getTitle().toString());
        } finally {
            GardenServer.setLatestVersion(15, "1.5.0.0", "", "当前已是最新版本", 0);
        }
    }
}
