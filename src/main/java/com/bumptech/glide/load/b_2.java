/*
 * Declares a decoder from source T to resource Z: d tells whether a source can be handled under
 * the options, and b decodes at a width and height, possibly returning null.
 */
package com.bumptech.glide.load;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.v_2;

import java.io.IOException;

import glide.RequestOptions;

public interface b_2<T, Z> {
    boolean d(@NonNull T source, @NonNull RequestOptions options)
            throws IOException;

    @Nullable
    v_2<Z> b(@NonNull T source, int width, int height, @NonNull RequestOptions options)
            throws IOException;
}
