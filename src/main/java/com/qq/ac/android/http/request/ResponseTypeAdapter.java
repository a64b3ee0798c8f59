/*
 * Gson adapter that stores a response's concrete class name in a "_TYPE" property when serializing
 * and reads it back when deserializing, so a field declared as Response can be restored as its
 * real subclass. A class name that cannot be loaded, or names a class not implementing Response,
 * makes deserialization return null instead of an object.
 */
package com.qq.ac.android.http.request;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Gson解析响应的Response，按"_TYPE"字段记录的类名还原具体类型
 */
public class ResponseTypeAdapter implements JsonSerializer<Response>, JsonDeserializer<Response> {

	private static final String TYPE_FIELD = "_TYPE";
	
	@Override
	public Response deserialize(JsonElement json, Type unused, JsonDeserializationContext context) throws JsonParseException {
		// A null type means the name was unknown or not a Response subclass, so null is returned
		// instead of an object.
		Class<?> type = getType(json);
		
		if (type == null) {
			return null;
		}
		
		return (Response) context.deserialize(json, type);
	}
	
	private Class<?> getType(JsonElement jsonElement) {
		JsonObject jsonObject = (JsonObject) jsonElement;
		JsonElement typeJsonElement = jsonObject.get(TYPE_FIELD);
		Class<?> clazz = null;
		
		try {
			// Passing false loads the class without running its static initializers, and the
			// Response check runs before Gson ever builds an instance.
			Class<?> candidate = Class.forName(typeJsonElement.getAsString(), false, ResponseTypeAdapter.class.getClassLoader());
			if (Response.class.isAssignableFrom(candidate)) {
				clazz = candidate;
			}
		} catch (ClassNotFoundException e) {
		}
		
		return clazz;
	}
	
	@Override
	public JsonElement serialize(Response src, Type unused, JsonSerializationContext context) {
		JsonElement jsonElement = context.serialize(src);
		
		((JsonObject) jsonElement).add(TYPE_FIELD, new JsonPrimitive(src.getClass().getName()));
		return jsonElement;
	}

}
