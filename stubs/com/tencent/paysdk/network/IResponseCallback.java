package com.tencent.paysdk.network;

/**
 * Stand-in for the video payment SDK's answer callback: the raw body on success, the request id
 * on failure.
 */
public interface IResponseCallback {
    void onSuccess(int requestId, String resultData);

    void onFailed(int requestId);
}
