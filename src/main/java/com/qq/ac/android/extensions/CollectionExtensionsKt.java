/*
 * Provides a bounds-checked list lookup that returns null past the end.
 */
package com.qq.ac.android.extensions;

import java.util.ArrayList;

public final class CollectionExtensionsKt {
    /**
     * 返回指定下标的元素，下标不小于 size 时返回 null
     */
    public static final <T> T getByIndex(
            ArrayList<T> collection, int index) {
        // Size 3, index 3 gives null; a negative index still reaches get and throws.
        if (index < collection.size()) {
            return collection.get(index);
        } else {
            return null;
        }
    }
}
