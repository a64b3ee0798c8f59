/*
 * Turns a result Bundle in msg.obj into a listener callback: flag 2 means success and any other
 * flag means failure. Successful responses are also cached when the request's cache type is
 * non-zero and the return code is not -1003. Only the two-argument constructor sets request and
 * listener; with the other constructors no callback happens.
 */
package com.qq.ac.android.library.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.qq.ac.android.http.api.ApiError;
import com.qq.ac.android.http.api.ApiListener;
import com.qq.ac.android.http.api.ApiRequest;
import com.qq.ac.android.http.api.ApiResponse;
import com.qq.ac.android.http.request.ApiCacheManager;

/**
 * 用于处理网络请求回调的消息处理器
 */

public class NetHandler extends Handler {

        public ApiListener listener;   // 回调的监听器
        public ApiRequest request;    // 处理的请求

        public NetHandler(ApiRequest request, ApiListener listener) {
            super();
            this.request = request;
            this.listener = listener;
        }

        public NetHandler(Callback callback) {
            super(callback);
        }

        public NetHandler(Looper looper, Callback callback) {
            super(looper, callback);
        }

        public NetHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.obj != null) {
                Bundle data = (Bundle) msg.obj;
                // A missing ID reads as 0, the same ID sendErrorMsg sends.
                long requestID = data.getLong("BUNDLE_REQUEST_ID");
                int requestFlag = data.getInt("BUNDLE_REQUEST_FLAG");

                if (listener != null) {
                    if (requestFlag == 2) {
                        ApiResponse response = (ApiResponse) data.getSerializable("BUNDLE_REQUEST_RESULT");
                        // 保存到缓存
                        if (response != null && this.request.getCacheType() != 0
                                && response.getReturn_code() != -1003) {
                            // The key is the request's custom expired type, the one
                            // ApiCacheManager reads back. The fixed 7200000 ms lifetime may later
                            // be replaced by getIntervalCachedData.
                            ApiCacheManager.getInstance().saveResponseCache(response, this.request.getCustomExpiredType(), 7200000);
                        }
                        listener.onSuccess(requestID, this.request, response);
                    } else {
                        ApiError error = (ApiError) data.getSerializable("BUNDLE_REQUEST_RESULT");
                        listener.onFailure(requestID, this.request, error);
                    }
                }
                // Clears every other pending message and callback on this handler, so results
                // queued behind this one are never delivered.
                this.removeCallbacksAndMessages(null);
            }
        }
    }
