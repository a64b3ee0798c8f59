/*
 * Supplies a default onError for network callbacks that toasts the response's message, falling
 * back to a network-error string.
 */
package com.qq.ac.android.retrofit;

import android.text.TextUtils;

import com.qq.ac.android.R;
import toast.ToastHelper;
import com.qq.ac.android.network.Callback;
import com.qq.ac.android.network.Response;

public abstract class AppRequestCallback<T> implements Callback<T> {

    @Override
    public void onError(Response<T> response, Throwable throwable) {
        if (!TextUtils.isEmpty(response != null ? response.getMsg() : null)) {
            ToastHelper.showText(response != null ? response.getMsg() : null);
        } else if (throwable != null) {
            ToastHelper.showTextRes(R.string.net_error);
        }
    }
}
