/*
 * Gives typed access to a loading indicator and a RecyclerView inside a ConstraintLayout-rooted
 * layout. Both inflate overloads end in bind, which looks up each child by id and builds the
 * binding only when every lookup succeeds. Otherwise bind throws a NullPointerException naming the
 * first missing id.
 */
package com.qq.ac.android.databinding;

import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.LoadingCat;

public final class FragmentAlbumBinding implements androidx.viewbinding.ViewBinding {

    @androidx.annotation.NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootView;

    @androidx.annotation.NonNull
    public final LoadingCat loadingCat;

    @androidx.annotation.NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerview;

    private FragmentAlbumBinding(@androidx.annotation.NonNull androidx.constraintlayout.widget.ConstraintLayout rootView, @androidx.annotation.NonNull LoadingCat loadingCat, @androidx.annotation.NonNull androidx.recyclerview.widget.RecyclerView recyclerview) {
        this.rootView = rootView;
        this.loadingCat = loadingCat;
        this.recyclerview = recyclerview;
    }

    @Override
    @androidx.annotation.NonNull
    public androidx.constraintlayout.widget.ConstraintLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static FragmentAlbumBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // Builds a detached view tree, which the caller must add to a hierarchy itself.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static FragmentAlbumBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Always inflates with attach set to false, so parent only supplies layout parameters.
        // Attaching, if wanted, happens separately below.
        android.view.View root = inflater.inflate(com.qq.ac.android.LayoutIdConstants.fragment_album, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static FragmentAlbumBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // A missing child leaves the block with its id kept for the error below.
        int id;
        missingId: {
            id = com.qq.ac.android.ViewIdConstants.loading_cat;
            // Children are looked up in a fixed order, loading_cat then recyclerview. If both are
            // absent, only loading_cat is reported.
            LoadingCat loadingCat = ViewBindings.findChildViewById(rootView, id);
            if (loadingCat == null) {
                break missingId;
            }

            id = com.qq.ac.android.ViewIdConstants.recyclerview;
            androidx.recyclerview.widget.RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
            if (recyclerview == null) {
                break missingId;
            }

            // The root cast happens only after both children are found, so a missing child is
            // reported before a root of the wrong type fails here with a ClassCastException.
            return new FragmentAlbumBinding((androidx.constraintlayout.widget.ConstraintLayout) rootView, loadingCat, recyclerview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
