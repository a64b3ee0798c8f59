/*
 * Binds the layout_comic_last_header_ad layout, a LinearLayout root holding a RoundImageView with
 * id ad_pic. Callers get the binding either by inflating through inflate, which delegates to bind,
 * or by calling bind on an existing tree. bind throws for a tree that lacks ad_pic.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;

public final class LayoutComicLastHeaderAdBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RoundImageView adPic;

    private LayoutComicLastHeaderAdBinding(@NonNull LinearLayout rootView,
        @NonNull RoundImageView adPic) {
        this.rootView = rootView;
        this.adPic = adPic;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutComicLastHeaderAdBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attaching, so the returned root has no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutComicLastHeaderAdBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes2.layout_comic_last_header_ad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutComicLastHeaderAdBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Only ad_pic is required, so a failed lookup always leaves id set to it.
        missingId: {
            id = ViewIds.ad_pic;
            RoundImageView adPic = ViewBindings.findChildViewById(rootView, id);
            if (adPic == null) {
                break missingId;
            }

            // Throws ClassCastException if the passed root is not a LinearLayout, even when ad_pic
            // is present.
            return new LayoutComicLastHeaderAdBinding((LinearLayout) rootView, adPic);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
