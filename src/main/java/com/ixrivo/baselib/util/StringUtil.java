/*
 * Static string helpers: empty checks, a check for visible text in a TextView, and masking of
 * phone numbers for display.
 */
package com.ixrivo.baselib.util;

import android.text.TextUtils;
import android.widget.TextView;

/**
 * 字符串工具类
 */
public class StringUtil {

    /**
     * null 或长度为 0 时为空
     */
    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return !TextUtils.isEmpty(str);
    }

    /**
     * 输入框中是否有内容（去掉首尾空格后）
     */
    public static boolean TextViewHasValue(TextView textView) {
        // A null view counts as empty, and text made only of spaces also counts as empty because
        // it is trimmed.
        return textView != null && textView.getText().toString().trim().length() > 0;
    }

    /**
     * 手机号中间四位显示为*，如 13812345678 -> 138****5678；不是 11 位的原样返回，null 返回空串
     */
    public static String getFormatPhoneNumber(String phone) {
        if (phone == null) {
            return "";
        }
        if (phone.length() != 11) {
            return phone;
        }
        // Keeps characters 0–2 and 7–10, so exactly four middle digits are replaced by the four
        // asterisks.
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }
}
