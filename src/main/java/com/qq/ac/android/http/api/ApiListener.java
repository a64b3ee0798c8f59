/*
 * Callback pair for requests: onSuccess must be implemented, while onFailure does nothing unless
 * overridden.
 */
package com.qq.ac.android.http.api;

public abstract class ApiListener {
	
	public abstract void onSuccess(long requestId, ApiRequest apiReq, ApiResponse apiRes);
	
	public void onFailure(long requestId, ApiRequest apiReq, ApiError apiErr) {
		
	}
	
}
