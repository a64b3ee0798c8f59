/*
 * Lets a component expose its RecyclerView, which callers must treat as possibly null.
 */
package com.qq.ac.android.reader.comic.viewmodel;

import androidx.recyclerview.widget.RecyclerView;

import org.jetbrains.annotations.Nullable;

public interface RecyclerViewOwner {

    @Nullable
    RecyclerView getRecyclerView();
}
