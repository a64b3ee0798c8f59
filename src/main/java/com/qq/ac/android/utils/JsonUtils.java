package com.qq.ac.android.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON to and from objects through one shared Gson.
 */
public final class JsonUtils {

    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static Gson getGson() {
        return GSON;
    }

    public static Gson gson() {
        return GSON;
    }

    public static String toJson(Object obj) {
        return GSON.toJson(obj);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    public static Object fromJsonWithType(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
