/*
 * Holds a private single instance and has no public members.
 */
package com.qq.ac.android.report.report.util;

public final class ItemTypeUtil {
    private ItemTypeUtil() {
    }

    private static final ItemTypeUtil INSTANCE = new ItemTypeUtil();
}
