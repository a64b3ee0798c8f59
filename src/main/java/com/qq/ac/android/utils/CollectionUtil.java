package com.qq.ac.android.utils;

import java.util.Collection;

/**
 * 集合工具类
 */
public class CollectionUtil {

    /**
     * 判断集合是否为空
     *
     * @param collection 集合
     * @return 是否空
     */
    public static boolean isCollectionEmpty(Collection<?> collection) {
        // Null counts as empty, so callers need no separate null check.
        return collection == null || collection.isEmpty();
    }
}
