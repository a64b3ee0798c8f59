/*
 * Wraps a Response as the successful RequestResult; the response is set once in the constructor
 * and only read back through its getter.
 */
package com.qq.ac.android.http.request.result;

import com.qq.ac.android.http.request.Response;

/**
 * The server's answer to a request.
 */
public class SuccessResult extends RequestResult {
    private static final long serialVersionUID = 1L;

    private final Response response;

    public SuccessResult(Response response) {
        this.response = response;
    }

    public Response getResponse() {
        return response;
    }
}
