/*
 * Response type adding one public EvroVikIntercept payload to ApiResponse.
 */
package com.qq.ac.android.bean.httpresponse;

import com.qq.ac.android.bean.EvroVikIntercept;

public class EvroVikInterceptResponse extends ApiResponse {

	public EvroVikIntercept data;
}
