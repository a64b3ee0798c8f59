/*
 * Binds the layout_comic_drama_entry_bar layout to typed fields: a DramaEntryButton, a
 * FrameLayout, an ImageView, a TextView and the ConstraintLayout root, which is exposed both
 * through getRoot and through dramaEntryBarAbRoot. The inflate overloads create the view tree and
 * hand it to bind. bind looks up each child by id and throws if any is absent, so a returned
 * binding always has every field set.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.reader.comic.drama.DramaEntryButton;

public final class LayoutComicDramaEntryBarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final DramaEntryButton btnDramaPlay;

    @NonNull
    public final FrameLayout btnDramaProgressPlay;

    /**
     * Refers to the same object as rootView; bind assigns it from the root instead of searching
     * for it.
     */
    @NonNull
    public final ConstraintLayout dramaEntryBarAbRoot;

    @NonNull
    public final ImageView ivDramaProgressCover;

    @NonNull
    public final TextView tvDramaName;

    private LayoutComicDramaEntryBarBinding(@NonNull ConstraintLayout rootView,
        @NonNull DramaEntryButton btnDramaPlay, @NonNull FrameLayout btnDramaProgressPlay,
        @NonNull ConstraintLayout dramaEntryBarAbRoot, @NonNull ImageView ivDramaProgressCover,
        @NonNull TextView tvDramaName) {
        this.rootView = rootView;
        this.btnDramaPlay = btnDramaPlay;
        this.btnDramaProgressPlay = btnDramaProgressPlay;
        this.dramaEntryBarAbRoot = dramaEntryBarAbRoot;
        this.ivDramaProgressCover = ivDramaProgressCover;
        this.tvDramaName = tvDramaName;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutComicDramaEntryBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so that the inflated root, not the parent, reaches bind. When
     * attachToParent is true the root is added to parent afterwards, which requires parent to be
     * non-null.
     */
    @NonNull
    public static LayoutComicDramaEntryBarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutRes2.layout_comic_drama_entry_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutComicDramaEntryBarBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // The lookups run in this order and stop at the first null, so once one view is missing
        // the views after it are not searched.
        missingId: {
            id = ViewIds.btn_drama_play;
            DramaEntryButton btnDramaPlay = ViewBindings.findChildViewById(rootView, id);
            if (btnDramaPlay == null) {
                break missingId;
            }

            id = ViewIds.btn_drama_progress_play;
            FrameLayout btnDramaProgressPlay = ViewBindings.findChildViewById(rootView, id);
            if (btnDramaProgressPlay == null) {
                break missingId;
            }

            // ViewBindings.findChildViewById searches only the children of rootView, so the root
            // itself could never be found that way. It is taken by cast instead, with no null
            // check, since rootView is non-null.
            ConstraintLayout dramaEntryBarAbRoot = (ConstraintLayout) rootView;

            id = ViewIds.iv_drama_progress_cover;
            ImageView ivDramaProgressCover = ViewBindings.findChildViewById(rootView, id);
            if (ivDramaProgressCover == null) {
                break missingId;
            }

            id = ViewIds.tv_drama_name;
            TextView tvDramaName = ViewBindings.findChildViewById(rootView, id);
            if (tvDramaName == null) {
                break missingId;
            }

            // The same root object is passed twice, once as rootView and once as
            // dramaEntryBarAbRoot.
            return new LayoutComicDramaEntryBarBinding((ConstraintLayout) rootView, btnDramaPlay,
                btnDramaProgressPlay, dramaEntryBarAbRoot, ivDramaProgressCover, tvDramaName);
        }
        // getResourceName gives a name of the form package:type/entry for the id left by the
        // break, and that name is joined onto the fixed message of the thrown
        // NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
