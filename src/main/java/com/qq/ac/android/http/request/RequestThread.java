package com.qq.ac.android.http.request;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.qq.ac.android.http.api.ApiClient;
import com.qq.ac.android.http.api.ApiError;
import com.qq.ac.android.http.api.ApiException;
import com.qq.ac.android.http.api.ApiRequest;
import com.qq.ac.android.http.api.ApiResponse;
import com.qq.ac.android.http.request.result.ApiErrResult;
import com.qq.ac.android.http.request.result.NetErrResult;
import com.qq.ac.android.http.request.result.RequestResult;
import com.qq.ac.android.http.request.result.SuccessResult;
import com.qq.ac.android.library.util.NetHandler;

/**
 * Runs one ApiRequest on the API client and posts the outcome to the handler that started it:
 * to a NetHandler as its flag, result and id (ApiRequestManager), to another handler as a
 * RequestResult and id (RequestManager).
 */
public class RequestThread implements Runnable {

    private static final int CONNECT_TIMEOUT = 5000;
    private static final int READ_TIMEOUT = 10000;

    /** NetHandler's flag of a successful call; any other flag carries an ApiError. */
    private static final int FLAG_SUCCESS = 2;
    private static final int FLAG_FAILURE = 1;

    private static long lastId = System.currentTimeMillis();

    /**
     * Ids strictly increase within the process, so two threads never share one.
     */
    private static synchronized long nextId() {
        long now = System.currentTimeMillis();
        if (now <= lastId) {
            now = lastId + 1;
        }
        lastId = now;
        return now;
    }

    private final long requestId = nextId();
    private final Handler handler;
    private final Request request;

    public RequestThread(NetHandler handler) {
        this(handler, handler.request);
    }

    public RequestThread(Handler handler, Request request) {
        this.handler = handler;
        this.request = request;
    }

    public long getRequestId() {
        return requestId;
    }

    @Override
    public void run() {
        ApiResponse response = null;
        Exception failure = null;
        try {
            response = ApiClient.getInstance().execute((ApiRequest) request, CONNECT_TIMEOUT, READ_TIMEOUT);
        } catch (Exception e) {
            failure = e;
        }
        Bundle data = new Bundle();
        if (handler instanceof NetHandler) {
            data.putLong("BUNDLE_REQUEST_ID", requestId);
            data.putInt("BUNDLE_REQUEST_FLAG", failure == null ? FLAG_SUCCESS : FLAG_FAILURE);
            data.putSerializable("BUNDLE_REQUEST_RESULT", failure == null ? response : new ApiError());
        } else {
            RequestResult result;
            if (failure == null) {
                result = new SuccessResult(response);
            } else if (failure instanceof ApiException) {
                result = new ApiErrResult((ApiException) failure);
            } else {
                result = new NetErrResult(failure);
            }
            data.putLong("BUNDLE_NAME_REQUEST_ID", requestId);
            data.putSerializable("BUNDLE_NAME_RESULT", result);
        }
        Message msg = handler.obtainMessage();
        msg.obj = data;
        handler.sendMessage(msg);
    }
}
