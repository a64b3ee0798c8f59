/*
 * A PagListener that can be cancelled on the main thread. It reports whether it is running or
 * cancelled, and isDuplicateOf compares it with another task that may be null.
 */
package com.qq.ac.android.pag;

import androidx.annotation.MainThread;

import org.jetbrains.annotations.Nullable;

public interface PagTask extends PagListener {
    @MainThread
    void cancel();

    boolean isRunning();

    boolean isCancelled();

    boolean isDuplicateOf(@Nullable PagTask task);
}
