/*
 * Response with no fields of its own beyond ApiResponse.
 */
package com.qq.ac.android.api;

public class NotificationClickResponse extends ApiResponse {

	private static final long serialVersionUID = 1L;

	public NotificationClickResponse() {
		super();
	}

}
