/*
 * Broadcasts one stored error to every PagTask returned by getTasks(). Each task's onError
 * receives the same errorCode and throwable, and the throwable may be null.
 */
package com.qq.ac.android.pag;

import org.jetbrains.annotations.Nullable;

public final class PagErrorNotifier extends ResourceIds {
    private final int errorCode;
    @Nullable
    private final Throwable throwable;

    public PagErrorNotifier(int errorCode, @Nullable Throwable throwable) {
        super(null);
        this.errorCode = errorCode;
        this.throwable = throwable;
    }

    public final void notifyFailed() {
        for (PagTask it : this.getTasks()) {
            it.onError(this.errorCode, this.throwable);
        }
    }
}
