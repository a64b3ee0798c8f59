/*
 * Adds no fields or methods beyond ApiResponse apart from its serialVersionUID.
 */
package com.qq.ac.android.bean.httpresponse;

public class UrlConfigResponse extends ApiResponse {

	private static final long serialVersionUID = 1L;
	
}
