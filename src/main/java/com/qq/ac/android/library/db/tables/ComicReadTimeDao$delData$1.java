/*
 * Adapts a Boolean future result to IDBCallback. Success reports true only for Boolean.TRUE, so
 * null or false reports false, and any failure calls error().
 */
package com.qq.ac.android.library.db.tables;

import com.google.common.util.concurrent.FutureCallback;

import kotlin.jvm.internal.Intrinsics;

public final class ComicReadTimeDao$delData$1 implements FutureCallback<Boolean> {
    /**
     * Must be assigned before the future completes, since both handlers dereference it.
     */
    public ComicReadTimeDao.IDBCallback callback;

    @Override
    public void onSuccess(Boolean result) {
        this.callback.onSuccess(Intrinsics.areEqual(result, Boolean.TRUE));
    }

    @Override
    public void onFailure(Throwable t) {
        this.callback.error();
    }
}
