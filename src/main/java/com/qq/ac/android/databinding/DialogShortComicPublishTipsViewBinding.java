/*
 * Binds the views of the dialog_short_comic_publish_tips_view layout, whose root is a FrameLayout,
 * into one object of final fields. Both inflate overloads inflate that layout and hand its root to
 * bind, which finds the close image, the title, the frame LinearLayout and four description
 * TextViews by id. If any of them is absent, bind throws with the name of the first missing id
 * instead of returning a partial binding.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class DialogShortComicPublishTipsViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView close;

    @NonNull
    public final TextView descBottom;

    @NonNull
    public final TextView descOne;

    @NonNull
    public final TextView descThree;

    @NonNull
    public final TextView descTwo;

    @NonNull
    public final LinearLayout frame;

    /**
     * Same object as rootView; bind casts the root instead of searching for a child with this
     * name.
     */
    @NonNull
    public final FrameLayout main;

    @NonNull
    public final TextView title;

    /**
     * Only bind calls this, after confirming that every view is non-null.
     */
    private DialogShortComicPublishTipsViewBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView close, @NonNull TextView descBottom, @NonNull TextView descOne,
            @NonNull TextView descThree, @NonNull TextView descTwo, @NonNull LinearLayout frame,
            @NonNull FrameLayout main, @NonNull TextView title) {
        this.rootView = rootView;
        this.close = close;
        this.descBottom = descBottom;
        this.descOne = descOne;
        this.descThree = descThree;
        this.descTwo = descTwo;
        this.frame = frame;
        this.main = main;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is given, so the caller must attach getRoot() somewhere and supply its layout
     * params.
     */
    @NonNull
    public static DialogShortComicPublishTipsViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * With attachToParent true, parent must be non-null, as it is used to add the inflated view.
     */
    @NonNull
    public static DialogShortComicPublishTipsViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching here would make the inflater return parent instead of the layout root, so
        // false is passed and the view is added by hand below.
        View root = inflater.inflate(LayoutRes2.dialog_short_comic_publish_tips_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogShortComicPublishTipsViewBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Lookups run close, desc_bottom, desc_one, desc_three, desc_two, frame, title. For
        // example, if close and desc_bottom are found and desc_one is not, the block exits with id
        // equal to ViewIds.desc_one.
        missingId: {
            id = ViewIds.close;
            ImageView close = ViewBindings.findChildViewById(rootView, id);
            if (close == null) {
                break missingId;
            }

            id = ViewIds.desc_bottom;
            TextView descBottom = ViewBindings.findChildViewById(rootView, id);
            if (descBottom == null) {
                break missingId;
            }

            id = ViewIds.desc_one;
            TextView descOne = ViewBindings.findChildViewById(rootView, id);
            if (descOne == null) {
                break missingId;
            }

            id = ViewIds.desc_three;
            TextView descThree = ViewBindings.findChildViewById(rootView, id);
            if (descThree == null) {
                break missingId;
            }

            id = ViewIds.desc_two;
            TextView descTwo = ViewBindings.findChildViewById(rootView, id);
            if (descTwo == null) {
                break missingId;
            }

            id = ViewIds.frame;
            LinearLayout frame = ViewBindings.findChildViewById(rootView, id);
            if (frame == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException here, after the first six
            // lookups have succeeded.
            FrameLayout main = (FrameLayout) rootView;

            id = ViewIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            return new DialogShortComicPublishTipsViewBinding((FrameLayout) rootView, close, descBottom,
                    descOne, descThree, descTwo, frame, main, title);
        }
        // The id's resource name is put in the exception message; an id with no name makes
        // getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
