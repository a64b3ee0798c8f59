/*
 * Base for serializable requests: each subclass names the RequestThread class that runs it, and
 * duplicate detection defaults to equal runtime classes.
 */
package com.qq.ac.android.request;

import java.io.Serializable;

public abstract class Request implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * 获取RequestThread里面要使用的Request的子类
	 */
	public abstract Class<? extends RequestThread> getRequestThreadClass();
	
	/**
	 * 判断该请求和另一个请求是否重复请求 默认当另一个请求与当前请求class类型相同时为重复
	 * 若要自定义判断，所有子类都重写该方法
	 */
	public boolean isDuplicated(Request request) {
		// Exact class comparison, not instanceof, so a subclass instance never counts as a
		// duplicate of its parent; a null argument throws NullPointerException.
		return this.getClass() == request.getClass();
	}

}
