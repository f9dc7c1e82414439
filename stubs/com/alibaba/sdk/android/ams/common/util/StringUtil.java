// Stand-in for the Aliyun push SDK's com.alibaba.sdk.android.ams.common.util.StringUtil.
package com.alibaba.sdk.android.ams.common.util;

public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
