/*
 * Holds constants for the comic reader behind a singleton instance.
 */
package com.qq.ac.android.reader.comic.util;

import kotlin.jvm.JvmField;

import org.jetbrains.annotations.NotNull;

public final class ReaderConstants {
    private ReaderConstants() {
    }

    @NotNull
    public static final ReaderConstants INSTANCE = new ReaderConstants();

    @JvmField
    public static final int BASE_LEVEL = 2;
}
