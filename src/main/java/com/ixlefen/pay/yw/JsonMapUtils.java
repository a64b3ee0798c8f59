/*
 * Converts a fastjson object into a map with Kotlin's toMap, and returns null instead of an empty
 * map when the object has no entries.
 */
package com.ixlefen.pay.yw;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class JsonMapUtils {

    public static final Map<String, Object> toMap(JSONObject $this$toMap) {
        return toMapOrNull($this$toMap);
    }

    private static final Map<String, Object> toMapOrNull(JSONObject $this$toMapOrNull) {
        return $this$toMapOrNull.isEmpty() ? null : MapsKt.toMap($this$toMapOrNull);
    }
}
