/*
 * Concrete ApiResponse that adds no fields of its own, only a serialVersionUID.
 */
package com.qq.ac.android.http.api;

public class BaseResponse extends ApiResponse {

	private static final long serialVersionUID = 1L;

}
