package com.qq.ac.android.utils;

import android.text.TextUtils;

/**
 * Checks and conversions of text: empty tests, numbers read from text (0 when unreadable), and
 * counts in the short units that StringUtils gives.
 */
public final class StringUtils2 {

    private StringUtils2() {
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isNullOrEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static String toSafeString(Object value) {
        return value == null ? "" : value.toString();
    }

    public static int parseInt(Object value) {
        return DataTypeCastUtil.toInt(value);
    }

    public static int toIntOrZero(Object value) {
        return DataTypeCastUtil.toInt(value);
    }

    public static long parseLong(Object value) {
        return DataTypeCastUtil.toLong(value);
    }

    public static String formatCount(long count) {
        return StringUtils.INSTANCE.formatLargeCount(count);
    }

    public static String formatCount(int count) {
        return StringUtils.formatCount(count);
    }
}
