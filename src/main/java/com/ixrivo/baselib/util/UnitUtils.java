/*
 * Converts dp sizes to pixels using the application's display metrics.
 */
package com.ixrivo.baselib.util;

import android.util.TypedValue;

import com.ixrivo.hmmylib.app.HmmyLib;

/**
 * 尺寸换算
 */
public class UnitUtils {

    /**
     * dp 转 px（四舍五入）
     */
    public static int dp2px(float dp) {
        // applyDimension multiplies dp by the screen density; for example 1.3dp at density 2.0
        // gives 2.6, which rounds to 3.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                HmmyLib.getApp().getResources().getDisplayMetrics()));
    }
}
