/*
 * Response type adding one public PayIntercept payload to ApiResponse.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.PayIntercept;

public class PayInterceptResponse extends ApiResponse {

	public PayIntercept data;
}
