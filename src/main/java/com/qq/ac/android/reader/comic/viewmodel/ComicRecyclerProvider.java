/*
 * Supplies the reader's RecyclerView, which may be null, so callers must check before use.
 */
package com.qq.ac.android.reader.comic.viewmodel;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.Nullable;

public interface ComicRecyclerProvider {
    @Nullable
    RecyclerView getRecyclerView();
}
