/*
 * Base response callback whose default failure handling shows a toast: the server message when the
 * response carries a non-empty one, otherwise the generic network-error string when a throwable
 * exists, and nothing when neither is present.
 */
package com.qq.ac.android.retrofit;

import android.text.TextUtils;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.StringResourceIds;
import com.qq.ac.android.network.Response;
import com.qq.ac.android.network.ResponseCallback;

import app.toast.ToastHelper;

import org.jetbrains.annotations.Nullable;

public abstract class BaseNetworkCallback<T> implements ResponseCallback<T> {
    @Override
    public void onFailed(@Nullable Response<T> response, @Nullable Throwable throwable) {
        if (!TextUtils.isEmpty(response == null ? null : response.getMsg())) {
            ToastHelper.INSTANCE.showToast(response == null ? null : response.getMsg());
        } else if (throwable != null) {
            ToastHelper.INSTANCE.showToast(FrameworkApplication.getInstance().getString(StringResourceIds.net_error));
        }
    }
}
