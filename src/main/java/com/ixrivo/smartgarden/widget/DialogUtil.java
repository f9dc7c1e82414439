/*
 * Builds and shows the app's shared dialogs, and each one is already on screen when it is
 * returned. The hint dialog passes its two buttons to a HintCallback, and showNoPermissionDialog
 * reuses it to open this app's system settings page on confirm. showLoginInvalid logs the user out
 * and shows a single login dialog on whichever activity is on top, keeping that dialog in a static
 * field that is only touched on the main thread. showNavRightMenu turns "name,code" strings into a
 * top-right dropdown that reports the index of the tapped item.
 */
package com.ixrivo.smartgarden.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrivo.baselib.util.EventManager;
import com.ixrivo.baselib.util.HLog;
import com.ixrivo.baselib.util.UnitUtils;
import com.ixrivo.smartgarden.R;
import com.ixrivo.smartgarden.app.SmartGardenApp;
import com.ixrivo.smartgarden.common.event.OnLoginEvent;
import com.ixrivo.smartgarden.module.my.login.LoginActivity;
import com.ixrivo.smartgarden.util.UserUtil;

import java.util.List;

/**
 * 常用对话框
 */
public class DialogUtil {

    /**
     * The login-invalid dialog on screen, so that several failed requests show it once.
     */
    private static CustomAlertDialog loginInvalidDialog;

    /**
     * Static helpers only, so no instance is ever made.
     */
    private DialogUtil() {
    }

    /**
     * 通用提示对话框（已显示），返回的对话框可再次 show / hide
     */
    public static CustomAlertDialog showCommonHintDialog(Context context, String title, String hint, final HintCallback callback) {
        CustomAlertDialog dialog = new CustomAlertDialog(context);
        dialog.title(title);
        dialog.hint(hint);
        // Each button passes straight to the callback; with a null callback the taps reach nothing
        // here.
        dialog.setOnItemClickListener(new CustomAlertDialog.onItemClickListener() {
            @Override
            public void onConfirm() {
                if (callback != null) {
                    callback.onClickConfirm();
                }
            }

            @Override
            public void onCancel() {
                if (callback != null) {
                    callback.onClickCancel();
                }
            }
        });
        dialog.show();
        return dialog;
    }

    /**
     * 登录失效（接口返回1001）：退出登录，提示后去登录页。
     * May be called from any thread (the OSS token is fetched off the main thread); the work is
     * posted to the main thread and shown on the top activity.
     */
    public static void showLoginInvalid() {
        // Every read and write of loginInvalidDialog happens inside this runnable on the main
        // thread, so several failing requests cannot race on the field, and the dialog is built on
        // the UI thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // While the first dialog is still showing, later calls stop here without touching
                // the stored user; once it is dismissed, the next call shows a new one.
                if (loginInvalidDialog != null && loginInvalidDialog.isShowing()) {
                    return;
                }
                // Clearing only when logged in means a burst of calls posts the logout event once;
                // the event is sticky, so subscribers that register later still receive it.
                if (UserUtil.checkLogin()) {
                    UserUtil.clearUserInfo();
                    EventManager.postSticky(new OnLoginEvent(false));
                }
                // Logout has already happened by this point, so with no usable activity the user
                // stays logged out and only the dialog is skipped.
                final Activity topActivity = SmartGardenApp.getApp().getTopActivity();
                if (topActivity == null || topActivity.isFinishing()) {
                    HLog.d("showLoginInvalid(:)-->> no activity");
                    return;
                }
                // Replacing the field keeps the guard above pointing at the newest dialog.
                loginInvalidDialog = new CustomAlertDialog(topActivity);
                loginInvalidDialog.title("登录失效");
                loginInvalidDialog.hint("登录信息已失效，请重新登录");
                loginInvalidDialog.setOnItemClickListener(new CustomAlertDialog.onItemClickListener() {
                    @Override
                    public void onConfirm() {
                        // Login opens from the activity captured when the dialog was built, not
                        // from whatever is on top when the button is tapped.
                        LoginActivity.start(topActivity);
                    }
                });
                loginInvalidDialog.show();
            }
        });
    }

    /**
     * 没有权限：确定后打开本应用的系统设置页
     */
    public static CustomAlertDialog showNoPermissionDialog(final Context context, String title, String hint) {
        // Confirm sends this app's package name as a package: URI to the app-details settings
        // screen; cancel adds nothing.
        return showCommonHintDialog(context, title, hint, new HintCallback() {
            @Override
            public void onClickConfirm() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.getPackageName(), null));
                context.startActivity(intent);
            }

            @Override
            public void onClickCancel() {
            }
        });
    }

    /**
     * 网页导航栏右侧菜单，显示在右上角标题栏下方。
     *
     * @param widthRatio 菜单宽度占屏幕宽度的比例
     * @param pops       菜单项，"名称,功能码"
     * @param click      点击第几项
     */
    public static Dialog showNavRightMenu(Context context, float widthRatio, List<String> pops, final NavRightMenuClick click) {
        // Each entry's label is the text before its first comma, or the whole entry if it has no
        // comma: "A,1" shows "A" and "B" shows "B". A click reports the zero-based index into
        // pops, so the caller reads the code from its own list.
        final Dialog dialog = new Dialog(context, R.style.CoreDialog);
        dialog.setContentView(R.layout.dialog_nav_menu);
        LinearLayout container = dialog.findViewById(R.id.nav_menu_container);
        for (int i = 0; i < pops.size(); i++) {
            final int position = i;
            String pop = pops.get(i);
            int comma = pop.indexOf(",");
            TextView item = new TextView(context);
            item.setText(comma >= 0 ? pop.substring(0, comma) : pop);
            item.setTextSize(15);
            item.setTextColor(context.getResources().getColor(R.color.colorPlainBlackText));
            item.setGravity(Gravity.CENTER);
            item.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, UnitUtils.dp2px(44)));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu closes first and only then passes on the index; with a null click
                    // it still closes.
                    dialog.dismiss();
                    if (click != null) {
                        click.onClickItemAction(position);
                    }
                }
            });
            container.addView(item);
        }
        Window window = dialog.getWindow();
        // With top-end gravity, x counts in from the right edge and y counts down from the top, so
        // the menu sits 8dp from the right.
        window.setGravity(Gravity.TOP | Gravity.END);
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is a share of the screen, cut to whole pixels: 1080px at 0.4 gives 432px.
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * widthRatio);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.x = UnitUtils.dp2px(8);
        // Below the status bar and the title bar.
        params.y = SmartGardenApp.statusBarHeight + context.getResources().getDimensionPixelSize(R.dimen.head_height);
        window.setAttributes(params);
        dialog.show();
        return dialog;
    }

    /**
     * Both methods must be implemented; callers that need only one leave the other empty, as
     * showNoPermissionDialog does.
     */
    public interface HintCallback {
        void onClickConfirm();

        void onClickCancel();
    }

    public interface NavRightMenuClick {
        void onClickItemAction(int position);
    }
}
