/*
 * Response type for the meta report call; it adds nothing to its base class.
 */
package com.qq.ac.android.share;

import com.qq.ac.android.api.ApiResponse;

public class MetaReportResponse extends ApiResponse {
	private static final long serialVersionUID = 1L;
}
