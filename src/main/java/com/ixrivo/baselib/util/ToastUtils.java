/*
 * Shows short toasts through the application context, with optional success or failure marks, from
 * whatever thread the caller is on.
 */
package com.ixrivo.baselib.util;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.ixrivo.hmmylib.app.HmmyLib;

/**
 * Toast 工具类。可在任意线程调用（如网页 JS 接口线程），都切到主线程显示。
 */
public class ToastUtils {

    /**
     * Bound to the main looper, so any Runnable posted to it runs on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(String msg) {
        showOnMain(msg);
    }

    /**
     * 成功提示
     */
    public static void showCustomSuccess(String msg) {
        showOnMain("✓ " + msg);
    }

    /**
     * 失败提示
     */
    public static void showCustomFail(String msg) {
        showOnMain("✗ " + msg);
    }

    private static void showOnMain(final String msg) {
        // On the main thread the toast is shown at once; from any other thread it is posted to
        // MAIN, because a toast needs a thread with a looper.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(HmmyLib.getApp(), msg, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(HmmyLib.getApp(), msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
