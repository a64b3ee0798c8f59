/*
 * Lazily creates one Gson and routes all parsing and serialising through it, with every method
 * synchronized on the class.
 */
package com.qq.ac.android.library.util;

import com.google.gson.Gson;

import java.util.Arrays;
import java.util.List;

public class GsonUtil {
	private static Gson gson = null;

	public synchronized static Gson getGson() {
		if (gson == null) {
			gson = new Gson();
		}
		return gson;
	}

	/**
	 * Any Throwable during parsing is printed and gives null.
	 */
	public synchronized static <T> T fromJson(String json, Class<T> classOfT) {
		Gson gson = getGson();
		T t = null;
		try {
			t = gson.fromJson(json, classOfT);
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return t;
	}

	/**
	 * Unlike fromJson, parse exceptions reach the caller; the list returned by Arrays.asList is
	 * fixed-size.
	 */
	public synchronized static <T> List<T> fromJsonList(String json, Class<T[]> t) {
		Gson gson = getGson();
		T[] lists = gson.fromJson(json, t);
		return lists == null ? null : Arrays.asList(lists);
	}

	public synchronized static String toJson(Object src) {
		return getGson().toJson(src);
	}
}
