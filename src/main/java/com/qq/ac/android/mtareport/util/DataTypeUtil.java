/*
 * Singleton holding a fixed lookup from each of the three DataType values to its name string
 * (module, button or content), which callers reach through getTypeNames().
 */
package com.qq.ac.android.mtareport.util;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class DataTypeUtil {
    public static final DataTypeUtil INSTANCE = new DataTypeUtil();

    private static final Map<DataType, String> typeNames = MapsKt.mapOf(new Pair<>(DataType.TYPE_MODULE, "module"),
            new Pair<>(DataType.TYPE_BUTTON, "button"),
            new Pair<>(DataType.TYPE_CONTENT, "content"));

    public final Map<DataType, String> getTypeNames() {
        return typeNames;
    }

    private DataTypeUtil() {
    }


    public enum DataType {
        TYPE_MODULE,
        TYPE_BUTTON,
        TYPE_CONTENT;
    }
}
