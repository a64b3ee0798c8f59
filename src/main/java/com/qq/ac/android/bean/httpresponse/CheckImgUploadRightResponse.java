/*
 * Response that carries only the image upload permission state, held as a string.
 */
package com.qq.ac.android.bean.httpresponse;

public class CheckImgUploadRightResponse extends ApiResponse {
	
	private static final long serialVersionUID = 1L;
	
	public  String right_state;//权限状态值
}
