/*
 * Callbacks for a PAG file request, both marked @MainThread. onFileReady receives the file, and
 * onError receives a code and an optional throwable.
 */
package com.qq.ac.android.pag;

import androidx.annotation.MainThread;

import java.io.File;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PagListener {
    @MainThread
    void onFileReady(@NotNull File file);

    @MainThread
    void onError(int errorCode, @Nullable Throwable throwable);
}
