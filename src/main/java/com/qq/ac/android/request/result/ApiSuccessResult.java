/*
 * Success variant of RequestResult pairing an ApiRequest with its ApiResponse; both are set once
 * in the constructor and only read through the getters afterwards.
 */
package com.qq.ac.android.request.result;

import com.qq.ac.android.api.ApiRequest;
import com.qq.ac.android.api.ApiResponse;

public class ApiSuccessResult extends RequestResult{

    private static final long serialVersionUID = 1L;
    
    private ApiRequest request;
    private ApiResponse response;
    
    public ApiSuccessResult(ApiRequest request, ApiResponse respones){
        this.request = request;
        this.response = respones;
    }

    public ApiRequest getRequest() {
        return request;
    }

    public ApiResponse getResponse() {
        return response;
    }
    
    
}
