/*
 * Static get, put and remove helpers over one private preferences file whose context comes from
 * HmmyLib.getApp().
 */
package com.ixrivo.baselib.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixrivo.hmmylib.app.HmmyLib;

/**
 * 用户数据存储（SharedPreferences），需先调用 HmmyLib.init
 */
public class UserSp {

    private static final String SP_NAME = "hmmy_user_sp";

    /**
     * Fetched again on each call instead of being kept in a field; Android caches the instance per
     * file name.
     */
    private static SharedPreferences sp() {
        return HmmyLib.getApp().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 没有值时返回空串
     */
    public static String getString(String key) {
        return sp().getString(key, "");
    }

    public static void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // get right after a put already sees the new value.
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /**
     * 没有值时返回 0
     */
    public static long getLong(String key) {
        return sp().getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        sp().edit().putLong(key, value).apply();
    }

    public static void remove(String key) {
        // Removing a key makes the getters fall back to their defaults: an empty string, defValue,
        // or 0.
        sp().edit().remove(key).apply();
    }
}
