package com.qq.ac.android.http.api;

import com.qq.ac.android.http.request.Response;
import com.qq.ac.android.network.ActionHelper;

import java.io.Serializable;

/**
 * The base of the API's answers: the server's error code and return code.
 */
public abstract class ApiResponse implements Response, Serializable {
	private static final long serialVersionUID = 1L;
	private int error_code;
	private int return_code;

	public int getErrorCode() {
		return error_code;
	}

	public int getReturn_code() {
		return return_code;
	}

	/**
	 * True when the server answered with its success code.
	 */
	public boolean isSuccess() {
		return error_code == ActionHelper.errorCodeSuccess;
	}

	/**
	 * The server's timestamp, for answers that carry one; the others have none (0).
	 */
	public long getTimestamp() {
		return 0;
	}
}
