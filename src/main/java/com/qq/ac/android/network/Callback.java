/*
 * Receives the result of a request: a response on success, or the response with its error on
 * failure.
 */
package com.qq.ac.android.network;

public interface Callback<T> {
    public void onSuccess(Response<T> response);

    public void onError(Response<T> response, Throwable error);
}
