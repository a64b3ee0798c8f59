/*
 * Gives typed access to the single PhotoView inside a RelativeLayout-rooted preview item. The
 * inflate overloads create the view and hand it to bind. bind requires the photoView child and
 * throws a NullPointerException naming its id when it is absent.
 */
package com.qq.ac.android.databinding;

import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.library.photoview.PhotoView;

public final class LayoutAlbumPreviewItemBinding implements androidx.viewbinding.ViewBinding {

    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootView;

    @androidx.annotation.NonNull
    public final PhotoView photoView;

    private LayoutAlbumPreviewItemBinding(@androidx.annotation.NonNull android.widget.RelativeLayout rootView, @androidx.annotation.NonNull PhotoView photoView) {
        this.rootView = rootView;
        this.photoView = photoView;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.RelativeLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static LayoutAlbumPreviewItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Passes no parent, so the view is neither attached nor given parent-based layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static LayoutAlbumPreviewItemBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Always inflates unattached. attachToParent decides separately whether addView runs, and
        // that needs a non-null parent.
        android.view.View root = inflater.inflate(com.qq.ac.android.LayoutIdConstants.layout_album_preview_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static LayoutAlbumPreviewItemBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // A missing child leaves the block with its id kept for the error below.
        int id;
        missingId: {
            id = com.qq.ac.android.ViewIdConstants.photoView;
            // The only required child. If it is absent, id already holds the photoView id for the
            // error message.
            PhotoView photoView = ViewBindings.findChildViewById(rootView, id);
            if (photoView == null) {
                break missingId;
            }

            // The root is cast only after the child is found, so a missing photoView is reported
            // before any ClassCastException from a non-RelativeLayout root.
            return new LayoutAlbumPreviewItemBinding((android.widget.RelativeLayout) rootView, photoView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
