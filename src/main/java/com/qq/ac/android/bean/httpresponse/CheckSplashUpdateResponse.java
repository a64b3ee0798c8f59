/*
 * Response that carries one Splash object in its public data field.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.Splash;

public class CheckSplashUpdateResponse extends ApiResponse {

	private static final long serialVersionUID = 1L;

	public Splash data;

}
