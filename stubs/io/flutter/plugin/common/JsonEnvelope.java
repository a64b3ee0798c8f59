package io.flutter.plugin.common;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Part of the Flutter channel stand-ins (outside code, not served). The message form of this stand-in's method and event channels: JSON text, a call as
 * {"method", "args"}, an answer as [result] or [code, message, details].
 */
final class JsonEnvelope {
    private JsonEnvelope() {
    }

    static ByteBuffer encode(Object json) {
        return StringCodec.INSTANCE.encodeMessage(json.toString());
    }

    static Object decode(ByteBuffer buffer) {
        String text = StringCodec.INSTANCE.decodeMessage(buffer);
        if (text == null) {
            return null;
        }
        try {
            return new JSONArray("[" + text + "]").get(0);
        } catch (JSONException e) {
            throw new IllegalArgumentException("not a JSON message: " + text, e);
        }
    }

    static Object wrap(Object value) {
        return value == null ? JSONObject.NULL : JSONObject.wrap(value);
    }

    static Object unwrap(Object value) {
        return value == JSONObject.NULL ? null : value;
    }

    static ByteBuffer success(Object result) {
        return encode(new JSONArray().put(wrap(result)));
    }

    static ByteBuffer error(String code, String message, Object details) {
        return encode(new JSONArray().put(code).put(wrap(message)).put(wrap(details)));
    }

    static ByteBuffer call(String method, Object arguments) {
        try {
            return encode(new JSONObject().put("method", method).put("args", wrap(arguments)));
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
