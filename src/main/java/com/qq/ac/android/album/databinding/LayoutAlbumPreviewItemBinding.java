/*
 * Binds the album preview item layout: a RelativeLayout root holding one required PhotoView. Both
 * inflate overloads funnel into bind, which either returns the binding or throws, naming the
 * missing view.
 */
package com.qq.ac.android.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.album.AlbumLayoutRes;
import com.qq.ac.android.album.AlbumViewIds;
import com.qq.ac.android.library.photoview.PhotoView;

/**
 * "layout_album_preview_item.xml" 的 View Binding
 */
public final class LayoutAlbumPreviewItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final PhotoView photoView;

    private LayoutAlbumPreviewItemBinding(@NonNull RelativeLayout rootView,
            @NonNull PhotoView photoView) {
        this.rootView = rootView;
        this.photoView = photoView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutAlbumPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutAlbumPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so layout params come from the parent, then attaches manually
        // only on request; a null parent with attachToParent true makes addView throw.
        View root = inflater.inflate(AlbumLayoutRes.layout_album_preview_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutAlbumPreviewItemBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before the lookup so the labelled block's exit path can report which view
        // was missing.
        missingId: {
            id = AlbumViewIds.photoView;
            PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
            if (photoView == null) {
                break missingId;
            }

            // A root that is not a RelativeLayout throws ClassCastException here.
            return new LayoutAlbumPreviewItemBinding((RelativeLayout) rootView, photoView);
        }
        // Reached only when the PhotoView lookup returned null; converts the id to its resource
        // name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
