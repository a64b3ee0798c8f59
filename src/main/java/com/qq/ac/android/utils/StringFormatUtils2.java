package com.qq.ac.android.utils;

import java.util.List;

import kotlin.Pair;

/**
 * Text helpers under the names their callers use; the work is StringUtils'.
 */
public final class StringFormatUtils2 {

    private StringFormatUtils2() {
    }

    /** True for null, empty or the text "null". */
    public static boolean isNullOrNullString(String text) {
        return StringUtils.isNullOrNullString(text);
    }

    public static boolean isBlank(String text) {
        return StringUtils.isBlank(text);
    }

    public static String joinWithSeparator(String[] parts, String separator) {
        return StringUtils.joinWithSeparator(parts, separator);
    }

    /** The text without its brackets, and where each bracketed part now starts and ends. */
    public static Pair<List<Pair<Integer, Integer>>, String> extractBracketedPositions(String text) {
        return StringUtils.INSTANCE.extractBracketedPositions(text);
    }

    public static int toIntOrZero(Object value) {
        return StringUtils.INSTANCE.toIntOrZero(value);
    }

    public static String formatLargeCount(long count) {
        return StringUtils.INSTANCE.formatLargeCount(count);
    }

    public static long parseLong(String text) {
        return StringUtils.INSTANCE.parseLongOrZero(text);
    }
}
