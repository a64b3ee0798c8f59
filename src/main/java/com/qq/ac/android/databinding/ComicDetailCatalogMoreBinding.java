/*
 * Binds the comic_detail_catalog_more layout, a ConstraintLayout root with a TextView and an
 * ImageView. The inflate methods produce the view and hand it to bind. bind checks both children
 * by id before building an instance, and throws with the first missing id's resource name
 * otherwise.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class ComicDetailCatalogMoreBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView comicDetailCatalogMore;

    @NonNull
    public final ImageView comicDetailCatalogMoreIcon;

    /**
     * The constructor is private, so only bind, after its null checks, can create an instance with
     * both views set.
     */
    private ComicDetailCatalogMoreBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView comicDetailCatalogMore,
            @NonNull ImageView comicDetailCatalogMoreIcon) {
        this.rootView = rootView;
        this.comicDetailCatalogMore = comicDetailCatalogMore;
        this.comicDetailCatalogMoreIcon = comicDetailCatalogMoreIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComicDetailCatalogMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComicDetailCatalogMoreBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. The attach is done by hand so root stays the
        // layout's own top view.
        View root = inflater.inflate(LayoutRes2.comic_detail_catalog_more, parent, false);
        // A true attachToParent needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComicDetailCatalogMoreBinding bind(@NonNull View rootView) {
        int id;
        // id is set before each lookup, so after a break it names the view that was absent. The
        // text view is checked before the icon.
        missingId: {
            id = ViewIds.comic_detail_catalog_more;
            TextView comicDetailCatalogMore = ViewBindings.findChildViewById(rootView, id);
            if (comicDetailCatalogMore == null) {
                break missingId;
            }

            id = ViewIds.comic_detail_catalog_more_icon;
            ImageView comicDetailCatalogMoreIcon = ViewBindings.findChildViewById(rootView, id);
            if (comicDetailCatalogMoreIcon == null) {
                break missingId;
            }

            // The ConstraintLayout cast runs only after both lookups pass.
            return new ComicDetailCatalogMoreBinding((ConstraintLayout) rootView, comicDetailCatalogMore,
                    comicDetailCatalogMoreIcon);
        }
        // A missing icon, for example, yields its full resource name in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
