/*
 * Gson adapter that round-trips Response values polymorphically. Serializing writes the object's
 * fields plus a _TYPE property holding its concrete class name. Deserializing reads that name back
 * to choose the class Gson builds.
 */
package com.qq.ac.android.request;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class ResponseTypeAdapter implements JsonSerializer<Response>,
        JsonDeserializer<Response> {
    private static final String TYPE_FIELD = "_TYPE";

    @Override
    public Response deserialize(JsonElement je, Type type,
                                               JsonDeserializationContext jdc) throws JsonParseException {
        Class<?> klass = getType(je);
        // An unknown class name yields null rather than an exception.
        return klass == null ? null : (Response) jdc.deserialize(je, klass);
    }
    private Class<?> getType(JsonElement je) {
        // The element must be a JSON object carrying _TYPE; otherwise the cast or getAsString
        // throws.
        JsonElement jsonElement = ((JsonObject) je).get(TYPE_FIELD);
        Class<?> klass = null;
        try {
            // Resolves the name with Class.forName; ClassNotFoundException is swallowed, leaving
            // klass null.
            klass = Class.forName(jsonElement.getAsString());
        } catch (ClassNotFoundException e) {

        }
        return klass;
    }

    @Override
    public JsonElement serialize(Response src, Type typeOfSrc,
                                                JsonSerializationContext jsc) {
        // The context's output must be a JSON object for the cast below to hold.
        JsonElement je = jsc.serialize(src);
        ((JsonObject) je).add(TYPE_FIELD, new JsonPrimitive(src.getClass()
                .getName()));
        return je;
    }
}
