/*
 * Base class for queued requests; each request names the thread class that performs it.
 */
package com.qq.ac.android.http.request;

import java.io.Serializable;

/**
 * 请求消息的基类
 */
public abstract class Request implements Serializable {

	/**
	 * serial version ID
	 */
	private static final long serialVersionUID = 1L;
    
	/**
	 * 是否与另一个Request重复
	 */
	public boolean isDuplicated(Request request) {
		// Compares runtime classes only, so two requests of the same subclass count as duplicates
		// whatever their field values.
		return this.getClass() == request.getClass();
	}

	public abstract Class<? extends RequestThread> getRequestThreadClass();
}
