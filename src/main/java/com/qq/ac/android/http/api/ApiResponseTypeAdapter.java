/*
 * Lets Gson rebuild the concrete ApiResponse subclass from JSON typed only as ApiResponse.
 * serialize writes the runtime class name into a _TYPE property. deserialize reads that name back,
 * loads the class and lets the context parse the same JSON as that class.
 */
package com.qq.ac.android.http.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class ApiResponseTypeAdapter implements JsonSerializer<ApiResponse>,
    JsonDeserializer<ApiResponse> {

    private static final String TYPE_FIELD = "_TYPE";

    @Override
    public ApiResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
        throws JsonParseException {
        Class<?> type = getType(json);
        if (type == null) {
            // A _TYPE naming a class that cannot be loaded gives null rather than an exception.
            return null;
        }
        return context.deserialize(json, type);
    }

    private Class<?> getType(JsonElement json) {
        // Requires an object holding a string _TYPE, as serialize writes it.
        JsonElement typeElement = ((JsonObject) json).get(TYPE_FIELD);
        try {
            return Class.forName(typeElement.getAsString());
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    @Override
    public JsonElement serialize(ApiResponse src, Type typeOfSrc, JsonSerializationContext context) {
        // The context serializes src by its runtime class, so subclass fields are kept before
        // _TYPE is added.
        JsonElement json = context.serialize(src);
        ((JsonObject) json).add(TYPE_FIELD, new JsonPrimitive(src.getClass().getName()));
        return json;
    }
}
