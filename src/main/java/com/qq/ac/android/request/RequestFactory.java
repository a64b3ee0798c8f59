/*
 * Builds the worker a request names, by reflectively calling that class's public constructor
 * taking (Handler, Request).
 */
package com.qq.ac.android.request;

import android.os.Handler;

import com.qq.ac.android.util.LogUtil;

import java.lang.reflect.Constructor;

public class RequestFactory {
	private static LogUtil logUtil = LogUtil.newLog(RequestFactory.class);

	public static final <T extends RequestThread> T createRequestThread(
			Handler uiHandler, Request request) {
		T t = null;
		Class<? extends RequestThread> clazz = request.getRequestThreadClass();
		try {
			Constructor<? extends RequestThread> constructor = clazz
					.getConstructor(Handler.class, Request.class);
			// Unchecked cast; the caller's T must match the class the request returns, or a
			// ClassCastException surfaces at the caller.
			t = (T) constructor.newInstance(uiHandler, request);
		} catch (Exception e) {
			logUtil.e("create requester thread failed:", e);
		}
		return t;
	}

}
