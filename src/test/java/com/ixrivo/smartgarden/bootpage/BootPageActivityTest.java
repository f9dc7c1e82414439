/*
 * Tests BootPageActivity's routing at launch: the privacy dialog on first launch, stored as the
 * "garden_first" flag in UserSp, push init on consent, and forwarding a tapped push through to the
 * alert page. boot builds the screen and then idles the main looper so queued dialogs and activity
 * starts happen. next returns the class name of the next started activity, or null if none was
 * started.
 */
package com.ixrivo.smartgarden.bootpage;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.ixrivo.baselib.util.UserSp;
import com.ixrivo.smartgarden.MainActivity;
import com.ixrivo.smartgarden.R;
import com.ixrivo.smartgarden.common.push.AliPush;
import com.ixrivo.smartgarden.common.push.PopupPushActivity;
import com.ixrivo.smartgarden.common.push.PushConstant;
import com.ixrivo.smartgarden.module.message.WarnMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BootPageActivityTest {

    private static Activity boot(Intent intent) {
        Activity a = Robolectric.buildActivity(BootPageActivity.class, intent).setup().get();
        // Runs the work the boot page posts to the main looper, such as showing the dialog or
        // moving on.
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Returns null when nothing was started, so a test can assert that no screen was opened.
        return i == null ? null : i.getComponent().getClassName();
    }

    /** Privacy gate on first launch (cancel, confirm), then straight to the main screen. */
    @Test
    public void firstLaunchAsksConsentLaterLaunchGoesStraightOn() {
        // Launch with no intent, as from the launcher.
        Activity a = boot(null);
        Dialog pop = ShadowDialog.getLatestDialog();
        assertTrue(pop.isShowing());
        pop.findViewById(R.id.privacy_cancel).performClick();
        // Cancel finishes the boot page without opening anything.
        assertTrue(a.isFinishing());
        assertNull(next(a));
        // The flag is still missing or true, so the dialog will show again next launch.
        assertTrue(UserSp.getBoolean("garden_first", true));

        a = boot(null);
        pop = ShadowDialog.getLatestDialog();
        pop.findViewById(R.id.privacy_confirm).performClick();
        // Confirm stores the flag as false, brings push to init state 1 and opens the main screen.
        assertFalse(UserSp.getBoolean("garden_first", true));
        assertEquals(1, AliPush.get().getInitState());
        assertEquals(MainActivity.class.getName(), next(a));
        assertTrue(a.isFinishing());

        a = boot(null);
        // No new dialog appears on the third launch: the latest one is still the dialog from the
        // second.
        assertSame(pop, ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), next(a));
    }

    /** A tapped garden-alert push opens the boot page, then the garden's alerts above the main screen. */
    @Test
    public void pushOpensAlertPageAboveMain() {
        // Consent is marked as given so the dialog does not get in the way of the push path.
        UserSp.putBoolean("garden_first", false);
        Intent push = new Intent().putExtra("title", "预警").putExtra("summary", "湿度过低")
                .putExtra("ext", "{\"type\":\"gardenAlert\",\"gardenId\":\"1001\",\"gardenName\":\"一号园\"}");
        Activity p = Robolectric.buildActivity(PopupPushActivity.class, push).setup().get();
        // PopupPushActivity forwards to the boot page and carries the push's extra map as a
        // string.
        Intent toBoot = shadowOf(p).getNextStartedActivity();
        assertEquals(BootPageActivity.class.getName(), toBoot.getComponent().getClassName());
        assertNotNull(toBoot.getStringExtra(PushConstant.KEY_EXTRA_MAP));

        Activity a = boot(toBoot);
        // The boot page reads that map and starts the alert page with the gardenId from the JSON,
        // and also starts MainActivity.
        Intent warn = shadowOf(a).getNextStartedActivity();
        assertEquals(WarnMessageActivity.class.getName(), warn.getComponent().getClassName());
        assertEquals("1001", warn.getStringExtra("gardenId"));
        assertEquals(MainActivity.class.getName(), next(a));
    }
}
