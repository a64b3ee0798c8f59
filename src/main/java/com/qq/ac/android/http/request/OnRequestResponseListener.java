package com.qq.ac.android.http.request;

import com.qq.ac.android.http.request.result.ApiErrResult;
import com.qq.ac.android.http.request.result.NetErrResult;
import com.qq.ac.android.http.request.result.SuccessResult;

/**
 * RequestManager's callback for one request: its answer, or the error that ended it.
 */
public abstract class OnRequestResponseListener {

    public abstract void onRequestSuccess(long requestId, Request request, SuccessResult successResult);

    public void onRequestApiError(long requestId, Request request, ApiErrResult apiErrResult) {
    }

    public void onRequestNetError(long requestId, Request request, NetErrResult netErrResult) {
    }
}
