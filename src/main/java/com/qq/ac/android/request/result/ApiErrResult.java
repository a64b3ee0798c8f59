/*
 * Failure variant of RequestResult holding one ApiException, set in the constructor and exposed
 * read-only through getApiException.
 */
package com.qq.ac.android.request.result;

import com.qq.ac.android.api.ApiException;

/**
 * 若后台发现异常，封装错误信息  
 */
public class ApiErrResult extends RequestResult{
    
    private static final long serialVersionUID = 1L;
    private ApiException apiException;
    
    public ApiErrResult(ApiException apiException){
        this.apiException = apiException;
    }

    public ApiException getApiException() {
        return apiException;
    }
  
}
