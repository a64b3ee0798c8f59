/*
 * Implements only the failure callback of ResponseCallback, leaving the rest to subclasses, and
 * reports failures as a toast.
 */
package com.qq.ac.android.retrofit;

import android.text.TextUtils;

import com.qq.ac.android.FrameworkApplication;
import com.qq.ac.android.StringRes;
import com.qq.ac.android.network.Response;
import com.qq.ac.android.network.ResponseCallback;

import org.jetbrains.annotations.Nullable;

import toast.ToastUtil2;

// Shows the server message, or a generic network error when only an exception is available.
public abstract class ErrorHandlingCallback<T> implements ResponseCallback<T> {

    @Override
    public void onFailed(@Nullable Response<T> response, @Nullable Throwable throwable) {
        // A non-empty server message wins even when a throwable is also present; with neither a
        // message nor a throwable, nothing is shown.
        if (!TextUtils.isEmpty(response != null ? response.getMsg() : null)) {
            ToastUtil2.showToast(response != null ? response.getMsg() : null);
        } else if (throwable != null) {
            ToastUtil2.showToast(FrameworkApplication.getInstance().getString(StringRes.net_error));
        }
    }
}
