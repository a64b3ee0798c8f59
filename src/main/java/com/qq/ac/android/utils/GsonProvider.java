package com.qq.ac.android.utils;

import com.google.gson.Gson;

/**
 * The shared Gson of JsonUtils, and JSON to and from objects with it.
 */
public final class GsonProvider {

    private GsonProvider() {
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
}
