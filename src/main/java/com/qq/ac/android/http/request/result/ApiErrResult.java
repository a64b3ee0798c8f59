package com.qq.ac.android.http.request.result;

import com.qq.ac.android.http.api.ApiException;

/**
 * A request whose answer could not be read, with the exception that says why.
 */
public class ApiErrResult extends RequestResult {
    private static final long serialVersionUID = 1L;

    private final ApiException apiException;

    public ApiErrResult(ApiException apiException) {
        this.apiException = apiException;
    }

    public ApiException getApiException() {
        return apiException;
    }
}
