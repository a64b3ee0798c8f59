/*
 * Binds the dialog_teen_mode_prompt layout, whose root is a FrameLayout, to final fields for its
 * background and icon images, close image, title, content and teen-mode texts, a confirm TextView
 * and two plain line views. Both inflate overloads inflate the layout and pass the root to bind,
 * which resolves the nine children by id in a fixed order. If any is missing, bind throws with the
 * resource name of the first missing id, and no binding is built.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class DialogTeenModePromptBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView bgView;

    @NonNull
    public final ImageView closeBtn;

    @NonNull
    public final TextView contentTv;

    @NonNull
    public final ImageView iconView;

    /**
     * line1 and line2 are typed as plain View, so any view class under these ids satisfies bind.
     */
    @NonNull
    public final View line1;

    @NonNull
    public final View line2;

    @NonNull
    public final TextView sureBtn;

    @NonNull
    public final TextView teenModeTv;

    @NonNull
    public final TextView tvTitle;

    /**
     * Only bind calls this, with all nine children already found.
     */
    private DialogTeenModePromptBinding(@NonNull FrameLayout rootView, @NonNull ImageView bgView,
            @NonNull ImageView closeBtn, @NonNull TextView contentTv, @NonNull ImageView iconView,
            @NonNull View line1, @NonNull View line2, @NonNull TextView sureBtn,
            @NonNull TextView teenModeTv, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.bgView = bgView;
        this.closeBtn = closeBtn;
        this.contentTv = contentTv;
        this.iconView = iconView;
        this.line1 = line1;
        this.line2 = line2;
        this.sureBtn = sureBtn;
        this.teenModeTv = teenModeTv;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * No parent is passed, so the caller must attach getRoot() and give it layout params.
     */
    @NonNull
    public static DialogTeenModePromptBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since it is used to add the view.
     */
    @NonNull
    public static DialogTeenModePromptBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout root rather than parent, which bind
        // needs; attaching is done by hand below.
        View root = inflater.inflate(LayoutRes2.dialog_teen_mode_prompt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTeenModePromptBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Order is bg_view, close_btn, content_tv, icon_view, line1, line2, sure_btn,
        // teen_mode_tv, tv_title. For example, if the first eight are found and tv_title is not,
        // the block exits with id equal to ViewIds.tv_title.
        missingId: {
            id = ViewIds.bg_view;
            // A view found under this id but of another class fails at this assignment with
            // ClassCastException rather than at the null check.
            ImageView bgView = ViewBindings.findChildViewById(rootView, id);
            if (bgView == null) {
                break missingId;
            }

            id = ViewIds.close_btn;
            ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }

            id = ViewIds.content_tv;
            TextView contentTv = ViewBindings.findChildViewById(rootView, id);
            if (contentTv == null) {
                break missingId;
            }

            id = ViewIds.icon_view;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = ViewIds.line1;
            View line1 = ViewBindings.findChildViewById(rootView, id);
            if (line1 == null) {
                break missingId;
            }

            id = ViewIds.line2;
            View line2 = ViewBindings.findChildViewById(rootView, id);
            if (line2 == null) {
                break missingId;
            }

            id = ViewIds.sure_btn;
            TextView sureBtn = ViewBindings.findChildViewById(rootView, id);
            if (sureBtn == null) {
                break missingId;
            }

            id = ViewIds.teen_mode_tv;
            TextView teenModeTv = ViewBindings.findChildViewById(rootView, id);
            if (teenModeTv == null) {
                break missingId;
            }

            id = ViewIds.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root is cast only here, so a root that is not a FrameLayout throws
            // ClassCastException after all nine lookups succeed.
            return new DialogTeenModePromptBinding((FrameLayout) rootView, bgView, closeBtn,
                    contentTv, iconView, line1, line2, sureBtn, teenModeTv, tvTitle);
        }
        // Converts the id to its package:type/entry name for the message; an id without a name
        // makes getResourceName throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
