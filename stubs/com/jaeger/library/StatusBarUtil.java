// Stand-in for StatusBarUtil (com.jaeger.library), written from the app's callers; not the published library.
package com.jaeger.library;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Status bar colour and transparency through the window's flags.
 */
public class StatusBarUtil {

    /** Alpha of the dark layer over the status bar when the caller names none. */
    private static final int DEFAULT_STATUS_BAR_ALPHA = 112;

    private static final String TAG_TRANSLUCENT_VIEW = "statusbarutil_translucent_view";
    /** Views already moved below the status bar, so a second call does not move them again. */
    private static final Map<View, Boolean> OFFSET_VIEWS = new WeakHashMap<>();

    /**
     * Colours the status bar; {@code statusBarAlpha} (0-255) darkens the colour.
     */
    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(calculateStatusColor(color, statusBarAlpha));
    }

    /**
     * Lets the content draw under a transparent status bar, covered by a black layer of
     * {@code statusBarAlpha}; {@code needOffsetView}, if given, moves down by the bar's height.
     */
    public static void setTranslucentForImageView(Activity activity, int statusBarAlpha, View needOffsetView) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        addTranslucentView(activity, statusBarAlpha);
        if (needOffsetView != null && !OFFSET_VIEWS.containsKey(needOffsetView)
                && needOffsetView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) needOffsetView.getLayoutParams();
            lp.topMargin += getStatusBarHeight(activity);
            needOffsetView.setLayoutParams(lp);
            OFFSET_VIEWS.put(needOffsetView, Boolean.TRUE);
        }
    }

    /**
     * The same for a page made of fragments, with the default dark layer.
     */
    public static void setTranslucentForImageViewInFragment(Activity activity, View needOffsetView) {
        setTranslucentForImageView(activity, DEFAULT_STATUS_BAR_ALPHA, needOffsetView);
    }

    /**
     * Hides the dark layer laid over the status bar.
     */
    public static void hideFakeStatusBarView(Activity activity) {
        View translucentView = activity.getWindow().getDecorView().findViewWithTag(TAG_TRANSLUCENT_VIEW);
        if (translucentView != null) {
            translucentView.setVisibility(View.GONE);
        }
    }

    /**
     * Dark status bar icons, for light backgrounds.
     */
    public static void setLightMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Light status bar icons, for dark backgrounds.
     */
    public static void setDarkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    private static void addTranslucentView(Activity activity, int statusBarAlpha) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View translucentView = decor.findViewWithTag(TAG_TRANSLUCENT_VIEW);
        if (translucentView == null) {
            translucentView = new View(activity);
            translucentView.setTag(TAG_TRANSLUCENT_VIEW);
            decor.addView(translucentView, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight(activity)));
        }
        translucentView.setBackgroundColor(Color.argb(statusBarAlpha, 0, 0, 0));
        translucentView.setVisibility(View.VISIBLE);
    }

    private static int getStatusBarHeight(Activity activity) {
        int resourceId = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    private static int calculateStatusColor(int color, int alpha) {
        if (alpha == 0) {
            return color;
        }
        float a = 1 - alpha / 255f;
        int red = (int) (Color.red(color) * a + 0.5);
        int green = (int) (Color.green(color) * a + 0.5);
        int blue = (int) (Color.blue(color) * a + 0.5);
        return Color.argb(255, red, green, blue);
    }
}
