/*
 * Fixed lookup from the three report data types to the lowercase names used for them. The static
 * field and the singleton's getter return the same map instance.
 */
package com.qq.ac.android.report.mtareport.util;

import kotlin.collections.MapsKt;

import java.util.Map;

import kotlin.Pair;

public final class DataTypeUtil {
    public static enum DataType {
        TYPE_MODULE,
        TYPE_BUTTON,
        TYPE_CONTENT
    }

    public static final DataTypeUtil instance = new DataTypeUtil();

    public static final Map<DataTypeUtil.DataType, String> typeNames = MapsKt.mapOf(
            new Pair<>(DataTypeUtil.DataType.TYPE_MODULE, "module"),
            new Pair<>(DataTypeUtil.DataType.TYPE_BUTTON, "button"),
            new Pair<>(DataTypeUtil.DataType.TYPE_CONTENT, "content")
    );

    private DataTypeUtil() {

    }

    public final Map<DataTypeUtil.DataType, String> getTypeNames() {
        return typeNames;
    }
}
