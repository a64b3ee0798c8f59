/*
 * Binds the emotion preview layout, whose root is a ConstraintLayout, to an arrow image, a
 * background view, a main image and a title. The inflate overloads inflate detached, optionally
 * add the root to parent, then hand it to bind. bind looks up the four children in order and
 * throws with the resource name of the first missing one. Only the background is held as a plain
 * View, so its widget type is never checked.
 */
package com.qq.ac.emoji.databinding;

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

import com.qq.ac.emoji.EmojiIdRes;
import com.qq.ac.emoji.EmojiLayoutRes;

public final class EmotionPreviewLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView arrowView;

    @NonNull
    public final View bgView;

    @NonNull
    public final ImageView imgView;

    @NonNull
    public final TextView titleView;

    private EmotionPreviewLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView arrowView, @NonNull View bgView, @NonNull ImageView imgView,
            @NonNull TextView titleView) {
        this.rootView = rootView;
        this.arrowView = arrowView;
        this.bgView = bgView;
        this.imgView = imgView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmotionPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a detached inflate with a null parent and no attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmotionPreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here. When a parent is given, it only shapes the root's
        // layout params before the optional addView below.
        View root = inflater.inflate(EmojiLayoutRes.emotion_preview_layout, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true; a null parent then makes addView throw
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmotionPreviewLayoutBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id for the error below.
        int id;
        // Lookups run in the order arrow, bg, img, title, and id always holds the one tried last.
        // The error message therefore names the first absent view in that order.
        missingId: {
            id = EmojiIdRes.arrow_view;
            ImageView arrowView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (arrowView == null) {
                break missingId;
            }

            id = EmojiIdRes.bg_view;
            // Held as View without a cast, so any widget with this id binds.
            View bgView = ViewBindings.findChildViewById(rootView, id);
            if (bgView == null) {
                break missingId;
            }

            id = EmojiIdRes.img_view;
            ImageView imgView = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imgView == null) {
                break missingId;
            }

            id = EmojiIdRes.title_view;
            TextView titleView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // The ConstraintLayout cast comes last, so a missing child is reported before a wrong
            // root type would be.
            return new EmotionPreviewLayoutBinding((ConstraintLayout) rootView, arrowView, bgView,
                    imgView, titleView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
