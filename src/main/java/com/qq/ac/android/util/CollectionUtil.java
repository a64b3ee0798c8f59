package com.qq.ac.android.util;

import com.qq.ac.android.api.data.WithId;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Checks on collections, and lists of items with ids turned into maps by id.
 */
public final class CollectionUtil {

    private CollectionUtil() {
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    /** Each item under its id, in list order; a later item with the same id replaces the earlier. */
    public static <K, T extends WithId<K>> Map<K, T> getIdMap(List<T> list) {
        Map<K, T> map = new LinkedHashMap<>();
        if (list != null) {
            for (T item : list) {
                if (item != null) {
                    map.put(item.getId(), item);
                }
            }
        }
        return map;
    }
}
