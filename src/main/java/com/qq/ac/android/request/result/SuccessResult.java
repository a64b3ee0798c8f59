/*
 * Success result wrapping a single Response of any kind, unlike ApiSuccessResult, which holds a
 * typed ApiRequest and ApiResponse pair; set once in the constructor.
 */
package com.qq.ac.android.request.result;

import com.qq.ac.android.request.Response;

/**
 * 1. 接口响应结果，正确结果<br>
 * 2. 与ApiSuccessResult/ApiErrResult具有继承关系
 */
public class SuccessResult extends RequestResult {

    private static final long serialVersionUID = 1L;
    
    private Response response;

    public SuccessResult(Response respones) {
        this.response = respones;
    }
    
    public Response getResponse() {
        return response;
    }

}
