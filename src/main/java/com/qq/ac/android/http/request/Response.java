package com.qq.ac.android.http.request;

/**
 * 请求的返回消息的基类
 */
public interface Response {
	// NONE, NOT DECLARE ANY METHODS.
}
