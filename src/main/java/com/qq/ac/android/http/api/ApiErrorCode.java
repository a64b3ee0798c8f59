package com.qq.ac.android.http.api;

/**
 * Error codes of the API client: GSON_ERROR for an answer that does not parse.
 */
public enum ApiErrorCode {
	GSON_ERROR(-1);

	private final int errorCode;

	ApiErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
