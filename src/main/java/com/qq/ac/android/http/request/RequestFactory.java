/*
 * Creates the worker thread for a request by reflection from the class the request names.
 */
package com.qq.ac.android.http.request;

import android.os.Handler;

import java.lang.reflect.Constructor;

/**
 * Request消息和消息处理Thread的类型映射
 */
public class RequestFactory {
	/**
	 * <p>
	 * 创建对请求的Request进行处理的流程线程
	 * </p>
	 * 
	 * @param handler
	 *            - 请求处理返回结果的Handler
	 * @param request
	 *            - 对应的Request对象
	 * @return 对应的处理线程
	 */
	@SuppressWarnings("unchecked")
	public final static <T extends RequestThread> T createRequestThread(Handler handler, Request request) {
		Class<? extends RequestThread> requestThreadClass = request.getRequestThreadClass();
		T instance = null;

		try {
			// The thread class must declare a public constructor taking exactly (Handler,
			// Request); otherwise an exception is printed and null is returned, which
			// RequestManager reports as a failed start with id -1.
			Constructor<T> constructor = (Constructor<T>) requestThreadClass.getConstructor(Handler.class, Request.class);
			instance = constructor.newInstance(handler, request);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return instance;
	}
}
