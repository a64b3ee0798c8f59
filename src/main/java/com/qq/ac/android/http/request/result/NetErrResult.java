package com.qq.ac.android.http.request.result;

/**
 * A request that failed on the network, with the exception that ended it.
 */
public class NetErrResult extends RequestResult {
    private static final long serialVersionUID = 1L;

    private final Exception exception;

    public NetErrResult(Exception exception) {
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }
}
