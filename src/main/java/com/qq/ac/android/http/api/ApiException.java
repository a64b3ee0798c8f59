package com.qq.ac.android.http.api;

/**
 * An API call that failed while reading the server's answer, with its error code.
 */
public class ApiException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	private final ApiErrorCode errorCode;

	public ApiException(ApiErrorCode errorCode, String message) {
		super(message);
		this.errorCode = errorCode;
	}

	public ApiErrorCode getErrorCode() {
		return errorCode;
	}
}
