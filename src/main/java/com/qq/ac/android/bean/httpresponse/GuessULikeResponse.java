/*
 * Carries one public HomepageDetailV2.Comic in the guess field, with no getter.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.HomepageDetailV2;

public class GuessULikeResponse extends ApiResponse {

	private static final long serialVersionUID = 1L;
	public HomepageDetailV2.Comic guess;

}
