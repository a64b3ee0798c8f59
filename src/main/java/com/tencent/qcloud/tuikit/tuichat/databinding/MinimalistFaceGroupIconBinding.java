/*
 * Wraps the minimalist_face_group_icon layout, a FrameLayout holding a tab icon ImageView and a
 * selection border view. inflate produces the root and hands it to bind, which resolves both
 * children by id. If either child is missing, bind throws a NullPointerException that names the
 * resource, instead of returning a partly filled binding.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.tuichat.R;

public final class MinimalistFaceGroupIconBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView faceGroupTabIcon;

    @NonNull
    public final View selectBorder;

    private MinimalistFaceGroupIconBinding(@NonNull FrameLayout rootView,
                                           @NonNull ImageView faceGroupTabIcon, @NonNull View selectBorder) {
        this.rootView = rootView;
        this.faceGroupTabIcon = faceGroupTabIcon;
        this.selectBorder = selectBorder;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MinimalistFaceGroupIconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MinimalistFaceGroupIconBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches the view, so the parent only provides layout parameters. The
        // addView call below then attaches it only when the caller asks.
        View root = inflater.inflate(R.layout.minimalist_face_group_icon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MinimalistFaceGroupIconBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in order, icon first and then border, and a null result leaves the labelled
        // block with id naming the view that was not found.
        missingId: {
            id = R.ViewIds.face_group_tab_icon;
            ImageView faceGroupTabIcon = ViewBindings.findChildViewById(rootView, id);
            if (faceGroupTabIcon == null) {
                break missingId;
            }

            id = R.ViewIds.select_border;
            // Typed as plain View, so any widget type with id select_border is accepted here.
            View selectBorder = ViewBindings.findChildViewById(rootView, id);
            if (selectBorder == null) {
                break missingId;
            }

            // The root must be a FrameLayout for this cast to succeed.
            return new MinimalistFaceGroupIconBinding((FrameLayout) rootView, faceGroupTabIcon, selectBorder);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
