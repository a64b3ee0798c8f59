/*
 * internalRun executes the request on the shared API client and passes the response to
 * sendSuccessMessage. If execute throws an ApiException or IOException, internalRun exits without
 * sending a success message.
 */
package com.qq.ac.android.request.thread;

import android.os.Handler;

import com.qq.ac.android.api.ApiException;
import com.qq.ac.android.api.ApiRequest;
import com.qq.ac.android.api.ApiResponse;
import com.qq.ac.android.client.ApiServiceClientManager;
import com.qq.ac.android.request.Request;
import com.qq.ac.android.request.RequestThread;

import java.io.IOException;

/**
 * Runs an ApiRequest on the API client and posts its answer to RequestManager's handler.
 */
public class ApiRequestThread extends RequestThread {

    public ApiRequestThread(Handler handler, Request request) {
        super(handler, request);
    }

    @Override
    protected void internalRun() throws ApiException, IOException {
        // The request must be an ApiRequest; any other Request type fails this cast with a
        // ClassCastException.
        ApiResponse response = ApiServiceClientManager.getInstance().getClient().execute((ApiRequest) getRequest());
        sendSuccessMessage(response);
    }
}
