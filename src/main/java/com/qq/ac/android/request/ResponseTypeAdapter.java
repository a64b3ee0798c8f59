package com.qq.ac.android.request;

import com.google.mygson.JsonDeserializationContext;
import com.google.mygson.JsonDeserializer;
import com.google.mygson.JsonElement;
import com.google.mygson.JsonObject;
import com.google.mygson.JsonParseException;
import com.google.mygson.JsonPrimitive;
import com.google.mygson.JsonSerializationContext;
import com.google.mygson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Writes the concrete class name into a _TYPE field, so a Response can be read back as its real
 * subclass.
 */
public class ResponseTypeAdapter implements JsonSerializer<Response>,
        JsonDeserializer<Response> {
    private static final String TYPE_FIELD = "_TYPE";

    @Override
    public Response deserialize(JsonElement je, Type type,
                                               JsonDeserializationContext jdc) throws JsonParseException {
        Class<?> klass = getType(je);
        // An unknown class name gives null instead of an exception.
        return klass == null ? null : (Response) jdc.deserialize(je, klass);
    }
    private Class<?> getType(JsonElement je) {
        // The element must be a JSON object carrying _TYPE. A missing field or any other element
        // kind throws.
        JsonElement jsonElement = ((JsonObject) je).get(TYPE_FIELD);
        Class<?> klass = null;
        try {
            klass = Class.forName(jsonElement.getAsString());
        } catch (ClassNotFoundException e) {

        }
        return klass;
    }

    @Override
    public JsonElement serialize(Response src, Type typeOfSrc,
                                                JsonSerializationContext jsc) {
        // The serialized form must be a JSON object to take the _TYPE field.
        JsonElement je = jsc.serialize(src);
        ((JsonObject) je).add(TYPE_FIELD, new JsonPrimitive(src.getClass()
                .getName()));
        return je;
    }
}
