/*
 * Base click listener carrying a value set at construction; subclasses implement onClick and read
 * the value through getTag.
 */
package com.qq.ac.android.view.uistandard.message;

import android.view.View;

import org.jetbrains.annotations.Nullable;

public abstract class TaggedClickListener<T> implements View.OnClickListener {

    @Nullable
    private T tag;

    public TaggedClickListener(@Nullable T tag) {
        this.tag = tag;
    }

    @Nullable
    public final T getTag() {
        return this.tag;
    }
}
