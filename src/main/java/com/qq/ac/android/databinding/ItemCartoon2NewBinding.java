/*
 * Gives typed access to the views of a list-item layout rooted at a ThemeRelativeLayout: a
 * background layout, description and sequence texts, a current-play icon and a video tag. Both
 * inflate overloads pass the new view to bind. bind resolves five children by id in order and
 * reuses the root as itemCartoon. The binding exists only when every lookup succeeds. Otherwise
 * bind reports the first missing id in a NullPointerException.
 */
package com.qq.ac.android.databinding;

import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class ItemCartoon2NewBinding implements androidx.viewbinding.ViewBinding {

    @androidx.annotation.NonNull
    private final com.qq.ac.android.view.themeview.ThemeRelativeLayout rootView;

    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout bg;

    @androidx.annotation.NonNull
    public final T15TextView cartoonDesc;

    /**
     * Declared as T11TextView, unlike the T15TextView used for cartoonDesc. The view found under
     * cartoon_seq must be of this type.
     */
    @androidx.annotation.NonNull
    public final T11TextView cartoonSeq;

    @androidx.annotation.NonNull
    public final com.qq.ac.android.view.themeview.ThemeImageView currentPlayIcon;

    /**
     * Not a separate child: it holds the same object as rootView.
     */
    @androidx.annotation.NonNull
    public final com.qq.ac.android.view.themeview.ThemeRelativeLayout itemCartoon;

    @androidx.annotation.NonNull
    public final android.view.View videoTag;

    private ItemCartoon2NewBinding(@androidx.annotation.NonNull com.qq.ac.android.view.themeview.ThemeRelativeLayout rootView, @androidx.annotation.NonNull android.widget.RelativeLayout bg, @androidx.annotation.NonNull T15TextView cartoonDesc, @androidx.annotation.NonNull T11TextView cartoonSeq, @androidx.annotation.NonNull com.qq.ac.android.view.themeview.ThemeImageView currentPlayIcon, @androidx.annotation.NonNull com.qq.ac.android.view.themeview.ThemeRelativeLayout itemCartoon, @androidx.annotation.NonNull android.view.View videoTag) {
        this.rootView = rootView;
        this.bg = bg;
        this.cartoonDesc = cartoonDesc;
        this.cartoonSeq = cartoonSeq;
        this.currentPlayIcon = currentPlayIcon;
        this.itemCartoon = itemCartoon;
        this.videoTag = videoTag;
    }

    @Override
    @androidx.annotation.NonNull
    public com.qq.ac.android.view.themeview.ThemeRelativeLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ItemCartoon2NewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemCartoon2NewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the returned view is the layout's own root, which bind
        // then casts to ThemeRelativeLayout.
        android.view.View root = inflater.inflate(com.qq.ac.android.LayoutIdConstants.item_cartoon_2_new, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent fails here, before bind runs.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ItemCartoon2NewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // A missing child leaves the block with its id kept for the error below.
        int id;
        missingId: {
            id = com.qq.ac.android.ViewIdConstants.bg;
            // Lookups run bg, cartoon_desc, cartoon_seq, current_play_icon, video_tag. For
            // example, if current_play_icon is absent, the three views already found are discarded
            // and id still holds current_play_icon for the message.
            android.widget.RelativeLayout bg = ViewBindings.findChildViewById(rootView, id);
            if (bg == null) {
                break missingId;
            }

            id = com.qq.ac.android.ViewIdConstants.cartoon_desc;
            T15TextView cartoonDesc = ViewBindings.findChildViewById(rootView, id);
            if (cartoonDesc == null) {
                break missingId;
            }

            id = com.qq.ac.android.ViewIdConstants.cartoon_seq;
            T11TextView cartoonSeq = ViewBindings.findChildViewById(rootView, id);
            if (cartoonSeq == null) {
                break missingId;
            }

            id = com.qq.ac.android.ViewIdConstants.current_play_icon;
            com.qq.ac.android.view.themeview.ThemeImageView currentPlayIcon = ViewBindings.findChildViewById(rootView, id);
            if (currentPlayIcon == null) {
                break missingId;
            }

            // No lookup is needed because the root is reused. The cast comes after four successful
            // lookups, so a missing child among those four is reported first, and a root of the
            // wrong type throws ClassCastException here.
            com.qq.ac.android.view.themeview.ThemeRelativeLayout itemCartoon = (com.qq.ac.android.view.themeview.ThemeRelativeLayout) rootView;

            id = com.qq.ac.android.ViewIdConstants.video_tag;
            // video_tag is checked last. It is only reported when all earlier children and the
            // root cast have succeeded.
            android.view.View videoTag = ViewBindings.findChildViewById(rootView, id);
            if (videoTag == null) {
                break missingId;
            }

            return new ItemCartoon2NewBinding((com.qq.ac.android.view.themeview.ThemeRelativeLayout) rootView, bg,
                    cartoonDesc, cartoonSeq, currentPlayIcon, itemCartoon, videoTag);
        }
        // getResourceName turns the saved id into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
