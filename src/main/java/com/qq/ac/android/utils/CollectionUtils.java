/*
 * Null-safe emptiness test: null counts as empty, so one call replaces a separate null check.
 */
package com.qq.ac.android.utils;

import java.util.Collection;

public class CollectionUtils {
    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
