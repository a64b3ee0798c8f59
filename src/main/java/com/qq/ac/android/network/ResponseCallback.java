/*
 * Reports a request's outcome: onSuccess receives a Response, and onFailed receives a Response and
 * an error, either of which may be null.
 */
package com.qq.ac.android.network;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ResponseCallback<T> {

    void onSuccess(@NotNull Response<T> response);

    void onFailed(@Nullable Response<T> response, @Nullable Throwable error);
}
