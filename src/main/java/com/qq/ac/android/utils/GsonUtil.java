package com.qq.ac.android.utils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * JSON to and from objects with the shared Gson of JsonUtils.
 */
public final class GsonUtil {

    private GsonUtil() {
    }

    public static Gson getGson() {
        return JsonUtils.getGson();
    }

    public static String toJson(Object obj) {
        return JsonUtils.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return JsonUtils.fromJson(json, clazz);
    }

    /** A JSON array read as an array of the element type, given back as a list; null for no array. */
    public static <T> List<T> fromJsonList(String json, Class<T[]> arrayClass) {
        T[] array = JsonUtils.fromJson(json, arrayClass);
        return array == null ? null : new ArrayList<>(Arrays.asList(array));
    }
}
