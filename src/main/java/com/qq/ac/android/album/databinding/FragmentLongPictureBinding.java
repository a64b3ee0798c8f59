/*
 * Binds a layout whose root view is itself a RecyclerView, so no child lookup is done and both
 * fields refer to the same list.
 */
package com.qq.ac.android.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.album.AlbumLayoutRes;

/**
 * "fragment_long_picture.xml" 的 View Binding
 */
public final class FragmentLongPictureBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentLongPictureBinding(@NonNull RecyclerView rootView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentLongPictureBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentLongPictureBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflated view is attached only when attachToParent is true, in which case parent
        // must be non-null.
        View root = inflater.inflate(AlbumLayoutRes.fragment_long_picture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentLongPictureBinding bind(@NonNull View rootView) {
        // Fails early with the message rootView, because no child lookup would otherwise touch the
        // argument before the casts.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root that is not a RecyclerView throws ClassCastException here; rootView and
        // recyclerView end up as the same object.
        RecyclerView recyclerView = (RecyclerView) rootView;

        return new FragmentLongPictureBinding((RecyclerView) rootView, recyclerView);
    }
}
