/*
 * Binds the album fragment layout, a ConstraintLayout root with a loading view and a RecyclerView,
 * both required. Inflation and binding follow the same path: inflate builds the view tree, then
 * bind resolves each child by id and either returns a complete binding or throws, naming the first
 * missing child.
 */
package com.qq.ac.android.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.album.AlbumLayoutRes;
import com.qq.ac.android.album.AlbumViewIds;
import com.qq.ac.android.view.LoadingCat;

/**
 * "fragment_album.xml" 的 View Binding
 */
public final class FragmentAlbumBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LoadingCat loadingCat;

    @NonNull
    public final RecyclerView recyclerview;

    private FragmentAlbumBinding(@NonNull ConstraintLayout rootView, @NonNull LoadingCat loadingCat,
            @NonNull RecyclerView recyclerview) {
        this.rootView = rootView;
        this.loadingCat = loadingCat;
        this.recyclerview = recyclerview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAlbumBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the view is attached below only when requested; attachToParent
        // true with a null parent fails in addView.
        View root = inflater.inflate(AlbumLayoutRes.fragment_album, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAlbumBinding bind(@NonNull View rootView) {
        int id;
        // The loading view is checked before the list, so if both are absent the error names the
        // loading view's id.
        missingId: {
            id = AlbumViewIds.loading_cat;
            LoadingCat loadingCat = ViewBindings.findChildViewById(rootView, id);
            if (loadingCat == null) {
                break missingId;
            }

            id = AlbumViewIds.recyclerview;
            RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
            if (recyclerview == null) {
                break missingId;
            }

            // The root must be a ConstraintLayout or this cast throws ClassCastException.
            return new FragmentAlbumBinding((ConstraintLayout) rootView, loadingCat, recyclerview);
        }
        // id still holds the failed lookup's id, which is resolved to its resource name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
