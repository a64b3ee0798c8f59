/*
 * Carries a TopIntelligentDetail in the public comic field rather than a data field.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.TopIntelligentDetail;

public class TopIntelligentResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;

	public TopIntelligentDetail comic;

}
