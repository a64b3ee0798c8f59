/*
 * Wraps the album_gridview_item layout, whose root is a FrameLayout. inflate builds the tree and
 * passes its root to bind. bind looks up seven child views by ID and takes itemContainer straight
 * from the root without a lookup. The binding is built only when all seven lookups succeed, so
 * each of the eight public fields is non-null.
 */
package com.qq.ac.android.databinding;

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

import com.qq.ac.android.LayoutIdConstants;
import com.qq.ac.android.ViewIdConstants;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class AlbumGridviewItemBinding implements ViewBinding {
    /**
     * Inflated root, which is also the object stored in itemContainer.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RelativeLayout chooseBtn;

    @NonNull
    public final TextView chooseText;

    @NonNull
    public final T13TextView duration;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final FrameLayout iconLayout;

    @NonNull
    public final ThemeImageView imageView;

    /**
     * Same object as rootView, so itemContainer and getRoot() always return the same view.
     */
    @NonNull
    public final FrameLayout itemContainer;

    /**
     * Declared as plain View, so a view of any class under the mask ID is accepted without a cast
     * failure.
     */
    @NonNull
    public final View mask;

    /**
     * Only bind calls this, after every lookup has succeeded.
     */
    private AlbumGridviewItemBinding(@NonNull FrameLayout rootView,
            @NonNull RelativeLayout chooseBtn, @NonNull TextView chooseText,
            @NonNull T13TextView duration, @NonNull ImageView icon, @NonNull FrameLayout iconLayout,
            @NonNull ThemeImageView imageView, @NonNull FrameLayout itemContainer,
            @NonNull View mask) {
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
        // attachToRoot false keeps the layout root as the return value; parent only supplies
        // layout params.
        View root = inflater.inflate(LayoutIdConstants.album_gridview_item, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, since addView is called on
            // it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AlbumGridviewItemBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its ID for the error message.
        int id;
        // The first null lookup breaks out here, skipping later lookups and the constructor.
        missingId: {
            id = ViewIdConstants.chooseBtn;
            RelativeLayout chooseBtn = ViewBindings.findChildViewById(rootView, id);
            if (chooseBtn == null) {
                break missingId;
            }

            id = ViewIdConstants.chooseText;
            TextView chooseText = ViewBindings.findChildViewById(rootView, id);
            if (chooseText == null) {
                break missingId;
            }

            id = ViewIdConstants.duration;
            T13TextView duration = ViewBindings.findChildViewById(rootView, id);
            if (duration == null) {
                break missingId;
            }

            id = ViewIdConstants.icon;
            // The generic lookup casts to ImageView on assignment, so a different view class under
            // this ID throws ClassCastException rather than breaking out.
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ViewIdConstants.icon_layout;
            FrameLayout iconLayout = ViewBindings.findChildViewById(rootView, id);
            if (iconLayout == null) {
                break missingId;
            }

            id = ViewIdConstants.imageView;
            ThemeImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // No lookup and no change to id: the root itself serves as itemContainer, so this step
            // cannot fail and the next failure still reports the mask ID.
            FrameLayout itemContainer = (FrameLayout) rootView;

            id = ViewIdConstants.mask;
            View mask = ViewBindings.findChildViewById(rootView, id);
            if (mask == null) {
                break missingId;
            }

            // The root is cast a second time for the rootView argument. A non-FrameLayout top
            // element would already have thrown ClassCastException at the itemContainer step
            // above.
            return new AlbumGridviewItemBinding((FrameLayout) rootView, chooseBtn, chooseText,
                    duration, icon, iconLayout, imageView, itemContainer, mask);
        }
        // For example, if icon_layout is absent, the message carries that entry's resource name
        // and imageView and mask are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
