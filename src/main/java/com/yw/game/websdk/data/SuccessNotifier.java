/*
 * Delivers an ApiResult's data to a callback's onSuccess when run.
 */
package com.yw.game.websdk.data;

import com.yw.game.websdk.net.ApiResult;

import org.json.JSONObject;

/**
 * 用来通知请求成功
 */
public class SuccessNotifier implements Runnable {

    public final DataCallback callback;
    public final ApiResult response;

    public SuccessNotifier(DataCallback callback, ApiResult response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        if (callback != null) {
            // Null data is replaced by an empty JSONObject, so onSuccess never receives null;
            // response must be non-null whenever callback is set.
            callback.onSuccess(response.data == null ? new JSONObject() : response.data);
        }
    }

}
