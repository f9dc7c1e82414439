package com.ixrivo.smartgarden;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixrivo.smartgarden.bootpage.BootPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command's host: starts the server stand-in, launches the launcher activity as a
 * first-time user, agrees to the privacy text, walks on to the main screen once its splash is
 * over, and writes what the screen shows to target/screen.txt and target/screen.png; tabs()
 * then starts the tabbed main screen instead. Not a test (no Test suffix): run it with the
 * README's start commands.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        Activity main = firstLaunch();
        // Robolectric ends the splash fade but leaves it on the hidden view, which a real frame drops
        main.findViewById(R.id.boot_frame).clearAnimation();
        write(main, "screen");
    }

    /** The tabbed main screen, which nothing in the app starts: target/tabs.txt and target/tabs.png. */
    @Test
    public void tabs() throws Exception {
        Activity main = firstLaunch();
        MainActivityCopy.start(main);
        Intent next = shadowOf(main).getNextStartedActivity();
        write(Robolectric.buildActivity(MainActivityCopy.class, next).setup().get(), "tabs");
    }

    private static Activity firstLaunch() throws Exception {
        TestEnv.server();
        BootPageActivity boot = Robolectric.buildActivity(BootPageActivity.class).setup().get();
        TestEnv.await(() -> ShadowDialog.getLatestDialog() != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.privacy_confirm).performClick();
        Intent next = shadowOf(boot).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        View splash = main.findViewById(R.id.boot_frame);
        // the splash counts down in real seconds, then fades out on the looper's clock
        TestEnv.await(() -> {
            TestEnv.advance(100);
            return splash.getVisibility() == View.GONE;
        });
        return main;
    }

    private static void write(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        File dir = new File("target");
        dir.mkdirs();
        try (PrintWriter out = new PrintWriter(new File(dir, name + ".txt"), "UTF-8")) {
            out.println(activity.getClass().getSimpleName());
            dump(root, "", out);
        }
        Bitmap png = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(png));
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            png.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getSimpleName() + " written to "
                + new File(dir, name + ".txt").getAbsolutePath() + " and " + name + ".png");
    }

    private static void dump(View view, String indent, PrintWriter out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String name = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        out.println(indent + view.getClass().getSimpleName() + name + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                dump(((ViewGroup) view).getChildAt(i), indent + "  ", out);
            }
        }
    }
}
