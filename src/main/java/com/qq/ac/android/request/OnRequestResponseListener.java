package com.qq.ac.android.request;

import com.qq.ac.android.request.result.ApiErrResult;
import com.qq.ac.android.request.result.NetErrResult;
import com.qq.ac.android.request.result.SuccessResult;

/**
 * RequestManager's callback for one request: its answer, or the server's or the network's error.
 */
public abstract class OnRequestResponseListener {

    public abstract void onRequestSuccess(long requestId, Request request, SuccessResult successResult);

    public void onRequestApiError(long requestId, Request request, ApiErrResult apiErrResult) {
    }

    public void onRequestNetError(long requestId, Request request, NetErrResult netErrResult) {
    }
}
