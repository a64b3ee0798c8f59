/*
 * Wraps the album_folder_list_item layout, whose root is a ThemeRelativeLayout holding two
 * looked-up children. inflate builds the tree and passes its root to bind, which checks both IDs
 * in order and constructs the binding only if both are found.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutIdConstants;
import com.qq.ac.android.ViewIdConstants;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class AlbumFolderListItemBinding implements ViewBinding {
    @NonNull
    private final ThemeRelativeLayout rootView;

    @NonNull
    public final ThemeImageView fileImage;

    @NonNull
    public final T17TextView name;

    /**
     * Reached only from bind, after both children were found, so neither public field is null.
     */
    private AlbumFolderListItemBinding(@NonNull ThemeRelativeLayout rootView,
            @NonNull ThemeImageView fileImage, @NonNull T17TextView name) {
        this.rootView = rootView;
        this.fileImage = fileImage;
        this.name = name;
    }

    @Override
    @NonNull
    public ThemeRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlbumFolderListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlbumFolderListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the layout's own root comes back, not parent; parent only
        // supplies layout params.
        View root = inflater.inflate(LayoutIdConstants.album_folder_list_item, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, since addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlbumFolderListItemBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its ID for the error message.
        int id;
        // If fileImage is absent, the break skips the name lookup and the error names the
        // file_image entry.
        missingId: {
            id = ViewIdConstants.file_image;
            ThemeImageView fileImage = ViewBindings.findChildViewById(rootView, id);
            if (fileImage == null) {
                break missingId;
            }

            id = ViewIdConstants.name;
            T17TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the layout's top element is a
            // ThemeRelativeLayout.
            return new AlbumFolderListItemBinding((ThemeRelativeLayout) rootView, fileImage, name);
        }
        // id holds whichever of the two constants was tried last before the failed lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
