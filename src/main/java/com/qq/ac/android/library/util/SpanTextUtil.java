package com.qq.ac.android.library.util;

/**
 * Small text helpers of the debug screen: joining values with a separator and cutting a text to
 * a length.
 */
public class SpanTextUtil {

    /** The parts in order with sep between them; a null part is written as "null". */
    public static String join(String sep, String... parts) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < parts.length; i++) {
            if (i > 0) {
                sb.append(sep);
            }
            sb.append(parts[i]);
        }
        return sb.toString();
    }

    /** The first maxLength characters; a shorter text (or null) is returned as it is. */
    public static String truncate(String text, int maxLength) {
        if (text == null || text.length() <= maxLength) {
            return text;
        }
        return text.substring(0, maxLength);
    }
}
