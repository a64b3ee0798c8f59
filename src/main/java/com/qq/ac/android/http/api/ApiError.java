package com.qq.ac.android.http.api;

import java.io.Serializable;

/**
 * A failed request as the request handler hands it to ApiListener.onFailure, with its error code.
 */
public class ApiError implements Serializable {
	private static final long serialVersionUID = 1L;
	private int errorCode;

	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}
}
