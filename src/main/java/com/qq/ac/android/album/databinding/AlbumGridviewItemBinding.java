/*
 * Binds the views of the album grid item layout to typed fields. Callers either inflate the layout
 * through one of the two inflate overloads or pass an already inflated root to bind. Both paths
 * end in bind, which looks up each required child by id and throws if any is absent, so a binding
 * that is returned holds every view.
 */
package com.qq.ac.android.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.album.AlbumLayoutRes;
import com.qq.ac.android.album.AlbumViewIds;
import com.qq.ac.android.view.themeview.ThemeImageView;

/**
 * "album_gridview_item.xml" 的 View Binding
 */
public final class AlbumGridviewItemBinding implements ViewBinding {
    /**
     * The inflated root; itemContainer refers to this same view.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RelativeLayout chooseBtn;

    @NonNull
    public final TextView chooseText;

    @NonNull
    public final TextView duration;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final FrameLayout iconLayout;

    @NonNull
    public final ThemeImageView imageView;

    /**
     * Not found by a child lookup: bind fills it by casting the root itself, so it is the same
     * object as rootView.
     */
    @NonNull
    public final FrameLayout itemContainer;

    @NonNull
    public final View mask;

    private AlbumGridviewItemBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout chooseBtn,
            @NonNull TextView chooseText, @NonNull TextView duration, @NonNull ImageView icon,
            @NonNull FrameLayout iconLayout, @NonNull ThemeImageView imageView,
            @NonNull FrameLayout itemContainer, @NonNull View mask) {
        this.rootView = rootView;
        this.chooseBtn = chooseBtn;
        this.chooseText = chooseText;
        this.duration = duration;
        this.icon = icon;
        this.iconLayout = iconLayout;
        this.imageView = imageView;
        this.itemContainer = itemContainer;
        this.mask = mask;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AlbumGridviewItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AlbumGridviewItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the parent's layout params apply without attaching,
        // then attaches manually only when asked; when attachToParent is true, parent must be
        // non-null or addView throws a NullPointerException.
        View root = inflater.inflate(AlbumLayoutRes.album_gridview_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlbumGridviewItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id before searching, so a failed lookup leaves this labelled
        // block with id naming exactly the missing view; lookups run in the fixed order below and
        // the first missing one is reported.
        missingId: {
            id = AlbumViewIds.chooseBtn;
            RelativeLayout chooseBtn = ViewBindings.findChildViewById(rootView, id);
            if (chooseBtn == null) {
                break missingId;
            }

            id = AlbumViewIds.chooseText;
            TextView chooseText = ViewBindings.findChildViewById(rootView, id);
            if (chooseText == null) {
                break missingId;
            }

            id = AlbumViewIds.duration;
            TextView duration = ViewBindings.findChildViewById(rootView, id);
            if (duration == null) {
                break missingId;
            }

            id = AlbumViewIds.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = AlbumViewIds.icon_layout;
            FrameLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
            if (iconLayout == null) {
                break missingId;
            }

            id = AlbumViewIds.imageView;
            ThemeImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // The root must be a FrameLayout, otherwise this cast throws ClassCastException before
            // the mask lookup runs.
            FrameLayout itemContainer = (FrameLayout) rootView;

            id = AlbumViewIds.mask;
            View mask = ViewBindings.findChildViewById(rootView, id);
            if (mask == null) {
                break missingId;
            }

            return new AlbumGridviewItemBinding((FrameLayout) rootView, chooseBtn, chooseText,
                    duration, icon, iconLayout, imageView, itemContainer, mask);
        }
        // Turns the last attempted id into its resource name for the error message, e.g. a missing
        // mask view reports the mask id's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
