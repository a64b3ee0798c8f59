/*
 * Template for crash handlers: process calls doProcess only when isProcessable accepts the
 * throwable, and the default doProcess reports it as handled.
 */
package com.tencent.qqlive.whitecrash;

import androidx.annotation.NonNull;

public abstract class ExceptionProcessor {

    public abstract boolean isProcessable(@NonNull final Throwable e);

    public boolean doProcess(@NonNull final Throwable e) {
        return true;
    }

    public final boolean process(@NonNull final Throwable e) {
        if (!isProcessable(e)) {
            return false;
        }
        return doProcess(e);
    }
}
