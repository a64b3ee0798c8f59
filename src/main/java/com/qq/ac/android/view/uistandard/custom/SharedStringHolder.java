/*
 * Holds one nullable string in a static field, read and written through the INSTANCE singleton, so
 * every caller sees the last value set.
 */
package com.qq.ac.android.view.uistandard.custom;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SharedStringHolder {

    @NotNull
    public static final SharedStringHolder INSTANCE = new SharedStringHolder();

    @Nullable
    private static String value;

    private SharedStringHolder() {
    }

    @Nullable
    public final String getValue() {
        return value;
    }

    public final void setValue(@Nullable String value) {
        SharedStringHolder.value = value;
    }
}
