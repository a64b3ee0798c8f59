/*
 * Holds the head image URL, exposed through getQQheader.
 */
package com.qq.ac.android.api;

public class UserQQImageResponse extends ApiResponse {

	private static final long serialVersionUID = 1L;

	private String qqhead_url;

	public String getQQheader() {
		return qqhead_url;
	}
}
