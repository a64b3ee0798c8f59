/*
 * Wraps the album_popupwindows layout: a LinearLayout root holding one RecyclerView. inflate
 * builds the tree and passes its root to bind, which fetches the RecyclerView by ID and constructs
 * the binding, or throws naming recycler_view if it is absent.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutIdConstants;
import com.qq.ac.android.ViewIdConstants;

public final class AlbumPopupwindowsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Private so instances come only from bind, which has already found the RecyclerView.
     */
    private AlbumPopupwindowsBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlbumPopupwindowsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlbumPopupwindowsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the layout root, not parent; parent only supplies layout
        // params.
        View root = inflater.inflate(LayoutIdConstants.album_popupwindows, parent, false);
        if (attachToParent) {
            // parent must be non-null here, since addView is called on it when attachToParent is
            // true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlbumPopupwindowsBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its ID for the error message.
        int id;
        missingId: {
            id = ViewIdConstants.recycler_view;
            // The generic result is cast to RecyclerView on assignment, so a view of another class
            // under this ID throws ClassCastException.
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the layout's top element is a
            // LinearLayout.
            return new AlbumPopupwindowsBinding((LinearLayout) rootView, recyclerView);
        }
        // With only one lookup, a failure here always names recycler_view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
