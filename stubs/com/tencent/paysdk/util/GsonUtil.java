package com.tencent.paysdk.util;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Stand-in for the video payment SDK's JSON helper (outside code, not served by any registry):
 * reads JSON with Gson, giving null for a body that does not parse.
 */
public final class GsonUtil {
    private static final Gson GSON = new Gson();

    private GsonUtil() {
    }

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            return null;
        }
    }
}
