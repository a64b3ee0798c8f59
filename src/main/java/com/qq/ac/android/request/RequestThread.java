/*
 * Base worker that runs one request on a pool thread and reports its outcome to a Handler as a
 * Bundle holding its id and a serialized result. run delegates to internalRun and converts
 * ApiException and IOException into error messages. Subclasses report success through
 * sendSuccessMessage, which first saves the response to the cache when the request asks for it.
 * Ids come from a shared clock-based counter.
 */
package com.qq.ac.android.request;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.qq.ac.android.ComicApplication;
import com.qq.ac.android.api.ApiException;
import com.qq.ac.android.request.result.ApiErrResult;
import com.qq.ac.android.request.result.NetErrResult;
import com.qq.ac.android.request.result.RequestResult;
import com.qq.ac.android.request.result.SuccessResult;

import java.io.IOException;

public abstract class RequestThread implements Runnable {
    public final static String BUNDLE_NAME_REQUEST_ID = "BUNDLE_NAME_REQUEST_ID";
    public final static String BUNDLE_NAME_RESULT = "BUNDLE_NAME_RESULT";

    /**
     * Seeded with the load time, so ids start near the current epoch milliseconds.
     */
    private static long lastId = System.currentTimeMillis();

    private static synchronized long nextId() {
        long now = System.currentTimeMillis();
        // Keeps ids strictly increasing within one millisecond. Example: lastId 1000 with two
        // calls at now 1000 yields 1001, then 1002.
        if (now <= lastId) {
            now = lastId + 1;
        }
        lastId = now;
        return now;
    }

    /**
     * Assigned at construction, so every instance gets a distinct id before it runs.
     */
    private long requestId = nextId();

    protected Handler handler;
    protected Request request;

    private Context context;

    public long getRequestId() {
        return requestId;
    }


    protected RequestThread(Handler handler, Request request) {
        this.handler = handler;
        this.request = request;
    }


    @Override
    public final void run() {
        try {
            internalRun();
        } catch (ApiException e) {
            sendApiErrMessage(e);
        } catch (IOException e) {
             sendNetErrMessage(e);
        }
    }

    protected abstract void internalRun() throws ApiException, IOException;

    protected Context getApplicationContext(){
        // Lazily caches the application singleton on first use.
        if(context == null){
            context = ComicApplication.getInstance();
        }
        return context;
    }

    protected Request getRequest(){
        return request;
    }

    private void sendMessage(RequestResult requestResult) {
        // With a null handler the result is dropped.
        if (handler != null) {
            Message msg = handler.obtainMessage();
            Bundle data = new Bundle();
            data.putLong(BUNDLE_NAME_REQUEST_ID, requestId);
            // The result is stored as Serializable. A null result leaves the key absent, so the
            // receiver reads null.
            if (requestResult != null) {
                data.putSerializable(BUNDLE_NAME_RESULT, requestResult);
            }
            // The Bundle goes in obj rather than setData, which is where RequestManager's Handler
            // reads it.
            msg.obj = data;
            handler.sendMessage(msg);
        }
    }

    protected void sendNetErrMessage(Exception e) {
        sendMessage(new NetErrResult(e));
    }

    protected void sendSuccessMessage(Response response) {
        // The request, not the response, carries the cache settings. The cache is written on this
        // worker thread before the message is sent, so it is already updated when the listener
        // sees success.
        if(request instanceof WithCacheResponse){
            final WithCacheResponse withCacheResponse = (WithCacheResponse)request;
            if(withCacheResponse.isNeedCacheResponse()){
                RequestCacheManager.getInstance().saveResponseCache(response,
                        withCacheResponse.getExpiredTime());
            }
        }
        sendMessage(new SuccessResult(response));
    }


    protected void sendApiErrMessage(ApiException e) {
        sendMessage(new ApiErrResult(e));
    }


}
