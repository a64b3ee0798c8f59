/*
 * Response exposing one string value, which is null if the reply never set it.
 */
package com.qq.ac.android.api;

public class EventAbsorbResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;
	private String value;

	public String getValue() {
		return value;
	}

}
