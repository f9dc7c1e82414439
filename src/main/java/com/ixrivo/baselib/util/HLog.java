/*
 * Static log helpers that pass messages to Android's Log at debug or error level, with or without
 * a caller-supplied tag.
 */
package com.ixrivo.baselib.util;

import android.util.Log;

/**
 * 日志工具类：不带 tag 的方法使用默认 tag
 */
public class HLog {

    private static final String TAG = "HLog";

    public static void d(String msg) {
        // String.valueOf turns a null message into the text "null", so Log never receives a null
        // message.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
