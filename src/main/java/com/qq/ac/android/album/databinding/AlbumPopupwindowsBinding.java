/*
 * Binds the album popup layout, whose root is a LinearLayout holding one required RecyclerView.
 * Both inflate overloads end in bind, which throws if that list is absent.
 */
package com.qq.ac.android.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.album.AlbumLayoutRes;
import com.qq.ac.android.album.AlbumViewIds;

/**
 * "album_popupwindows.xml" 的 View Binding
 */
public final class AlbumPopupwindowsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recyclerView;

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
        // Inflated without attaching so the parent's layout params apply; when attachToParent is
        // true, a null parent makes addView throw NullPointerException.
        View root = inflater.inflate(AlbumLayoutRes.album_popupwindows, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlbumPopupwindowsBinding bind(@NonNull View rootView) {
        int id;
        // The single lookup records its id first so the error path below can name it when the
        // RecyclerView is missing.
        missingId: {
            id = AlbumViewIds.recycler_view;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            // Casting requires the root to be a LinearLayout; any other root type throws
            // ClassCastException.
            return new AlbumPopupwindowsBinding((LinearLayout) rootView, recyclerView);
        }
        // Reached only through the break above; reports the resource name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
