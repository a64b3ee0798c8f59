/*
 * Carries the image upload permission state as the raw string right_state.
 */
package com.qq.ac.android.http.api;

public class CheckImgUploadRightResponse extends ApiResponse{

	private static final long serialVersionUID = 1L;
	public String right_state;
}
