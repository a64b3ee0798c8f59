package com.qq.ac.android.http.request.result;

import java.io.Serializable;

/**
 * What RequestManager hands its listener for one request: SuccessResult, ApiErrResult or
 * NetErrResult.
 */
public abstract class RequestResult implements Serializable {
    private static final long serialVersionUID = 1L;
}
