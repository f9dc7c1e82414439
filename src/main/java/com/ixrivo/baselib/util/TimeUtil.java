/*
 * Formats the current time as text for timestamps.
 */
package com.ixrivo.baselib.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间工具类
 */
public class TimeUtil {

    public static final String FORMAT_DATETIME = "yyyy-MM-dd HH:mm:ss";

    /**
     * 当前时间，格式 yyyy-MM-dd HH:mm:ss
     */
    public static String getNowDatetime() {
        // Each call makes its own SimpleDateFormat, which is not thread-safe, so no formatter is
        // shared between threads.
        return new SimpleDateFormat(FORMAT_DATETIME, Locale.CHINA).format(new Date());
    }
}
