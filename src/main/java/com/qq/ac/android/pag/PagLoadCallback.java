/*
 * Main-thread callback pair for a load: success delivers the loaded File, failure an int code and
 * an optional Throwable.
 */
package com.qq.ac.android.pag;

import androidx.annotation.MainThread;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PagLoadCallback {
    @MainThread
    void onLoadSuccess(@NotNull File file);

    @MainThread
    void onLoadError(int v, @Nullable Throwable throwable);
}
