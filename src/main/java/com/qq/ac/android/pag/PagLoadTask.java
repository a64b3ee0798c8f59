/*
 * Turns the load callback into a cancellable task that reports loaded and completed state and can
 * compare itself with another task.
 */
package com.qq.ac.android.pag;

import androidx.annotation.MainThread;

import org.jetbrains.annotations.Nullable;

public interface PagLoadTask extends PagLoadCallback {
    boolean isSameTask(@Nullable PagLoadTask task);

    boolean isLoaded();

    boolean isCompleted();

    @MainThread
    void cancel();
}
