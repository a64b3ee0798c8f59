/*
 * Gives typed access to the sequence text, play icon and video tag of a list-item layout rooted at
 * a RelativeLayout. The inflate overloads feed a freshly inflated view into bind. bind looks up
 * three children by id and also exposes the root as itemCartoon. If a child is missing, bind
 * throws a NullPointerException whose message carries the id of the first child not found.
 */
package com.qq.ac.android.databinding;

import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class ItemCartoon1NewBinding implements androidx.viewbinding.ViewBinding {

    @androidx.annotation.NonNull
    private final android.widget.RelativeLayout rootView;

    @androidx.annotation.NonNull
    public final T15TextView cartoonSeq;

    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout itemCartoon;

    @androidx.annotation.NonNull
    public final com.qq.ac.android.view.themeview.ThemeImageView playIcon;

    @androidx.annotation.NonNull
    public final android.view.View videoTag;

    private ItemCartoon1NewBinding(@androidx.annotation.NonNull android.widget.RelativeLayout rootView, @androidx.annotation.NonNull T15TextView cartoonSeq, @androidx.annotation.NonNull android.widget.RelativeLayout itemCartoon, @androidx.annotation.NonNull com.qq.ac.android.view.themeview.ThemeImageView playIcon, @androidx.annotation.NonNull android.view.View videoTag) {
        this.rootView = rootView;
        this.cartoonSeq = cartoonSeq;
        this.itemCartoon = itemCartoon;
        this.playIcon = playIcon;
        this.videoTag = videoTag;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.RelativeLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ItemCartoon1NewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemCartoon1NewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // parent, when given, only supplies layout parameters here. The attach step is the
        // separate addView below.
        android.view.View root = inflater.inflate(com.qq.ac.android.LayoutIdConstants.item_cartoon_1_new, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ItemCartoon1NewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // A missing child leaves the block with its id kept for the error below.
        int id;
        missingId: {
            id = com.qq.ac.android.ViewIdConstants.cartoon_seq;
            // The lookup order is cartoon_seq, play_icon, video_tag. If several are missing, the
            // first of these is the one reported.
            T15TextView cartoonSeq = ViewBindings.findChildViewById(rootView, id);
            if (cartoonSeq == null) {
                break missingId;
            }

            // The root itself stands in for itemCartoon, so no lookup happens and this step cannot
            // leave the block. It runs after the cartoon_seq check, so a missing cartoon_seq is
            // reported before a non-RelativeLayout root fails this cast.
            android.widget.RelativeLayout itemCartoon = (android.widget.RelativeLayout) rootView;

            id = com.qq.ac.android.ViewIdConstants.play_icon;
            com.qq.ac.android.view.themeview.ThemeImageView playIcon = ViewBindings.findChildViewById(rootView, id);
            if (playIcon == null) {
                break missingId;
            }

            id = com.qq.ac.android.ViewIdConstants.video_tag;
            android.view.View videoTag = ViewBindings.findChildViewById(rootView, id);
            if (videoTag == null) {
                break missingId;
            }

            return new ItemCartoon1NewBinding((android.widget.RelativeLayout) rootView, cartoonSeq, itemCartoon, playIcon,
                    videoTag);
        }
        // Maps the id saved before the break to its resource name. For example, if play_icon is
        // absent the message ends with that resource's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
