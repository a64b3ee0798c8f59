/*
 * Gives typed access to the thirteen views of one catalog list row from the
 * comic_detail_catalog_item layout. Either inflate method produces the row view and hands it to
 * bind. bind looks up each child by id in a fixed order, stops at the first one missing and throws
 * with its resource name. When all are found, bind passes them with the ConstraintLayout root to
 * the private constructor, so each instance holds non-null views from a single row.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;

public final class ComicDetailCatalogItemBinding implements ViewBinding {
    /**
     * This is the root passed to bind, cast to ConstraintLayout only after all lookups succeed. A
     * root of any other type throws ClassCastException there.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * bind fills every public view below after a null check, so each is non-null for the life of
     * the instance.
     */
    @NonNull
    public final LinearLayout btnCatalogDrama;

    @NonNull
    public final ImageView btnCatalogDramaRight;

    @NonNull
    public final ImageView btnReadComic;

    @NonNull
    public final RoundImageView cover;

    @NonNull
    public final RoundImageView coverAlpha;

    /**
     * divider is declared as a plain View, so any view type with that id satisfies bind.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final ImageView praiseIcon;

    @NonNull
    public final TextView praiseTxt;

    @NonNull
    public final RelativeLayout tagFrame;

    @NonNull
    public final ImageView tagIcon;

    @NonNull
    public final TextView tagTxt;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView updateTime;

    /**
     * The constructor is private and only stores its arguments, in the order bind passes them.
     * cover and coverAlpha share a type, as do several ImageViews and TextViews, so swapped
     * arguments would compile but bind the wrong views.
     */
    private ComicDetailCatalogItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout btnCatalogDrama, @NonNull ImageView btnCatalogDramaRight,
            @NonNull ImageView btnReadComic, @NonNull RoundImageView cover,
            @NonNull RoundImageView coverAlpha, @NonNull View divider,
            @NonNull ImageView praiseIcon, @NonNull TextView praiseTxt,
            @NonNull RelativeLayout tagFrame, @NonNull ImageView tagIcon, @NonNull TextView tagTxt,
            @NonNull TextView title, @NonNull TextView updateTime) {
        this.rootView = rootView;
        this.btnCatalogDrama = btnCatalogDrama;
        this.btnCatalogDramaRight = btnCatalogDramaRight;
        this.btnReadComic = btnReadComic;
        this.cover = cover;
        this.coverAlpha = coverAlpha;
        this.divider = divider;
        this.praiseIcon = praiseIcon;
        this.praiseTxt = praiseTxt;
        this.tagFrame = tagFrame;
        this.tagIcon = tagIcon;
        this.tagTxt = tagTxt;
        this.title = title;
        this.updateTime = updateTime;
    }

    /**
     * Returns the same root instance on every call.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The root is inflated with no parent, so it has no parent-derived layout params until the
     * caller adds it somewhere.
     */
    @NonNull
    public static ComicDetailCatalogItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComicDetailCatalogItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given only for layout params. Attaching is left to the check below, so
        // root stays the row's own top view.
        View root = inflater.inflate(LayoutRes2.comic_detail_catalog_item, parent, false);
        // attachToParent true needs a non-null parent, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is already attached when bind runs, so a missing child throws after the row has
        // been added.
        return bind(root);
    }

    @NonNull
    public static ComicDetailCatalogItemBinding bind(@NonNull View rootView) {
        // id is kept outside the block so the break leaves it holding the id that failed.
        int id;
        // The first null lookup breaks out. For example, a missing tag_txt would leave the ten
        // earlier views found and id set to ViewIds.tag_txt.
        missingId: {
            id = ViewIds.btn_catalog_drama;
            LinearLayout btnCatalogDrama = ViewBindings.findChildViewById(rootView, id);
            if (btnCatalogDrama == null) {
                break missingId;
            }

            id = ViewIds.btn_catalog_drama_right;
            ImageView btnCatalogDramaRight = ViewBindings.findChildViewById(rootView, id);
            if (btnCatalogDramaRight == null) {
                break missingId;
            }

            id = ViewIds.btn_read_comic;
            ImageView btnReadComic = ViewBindings.findChildViewById(rootView, id);
            if (btnReadComic == null) {
                break missingId;
            }

            id = ViewIds.cover;
            RoundImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = ViewIds.cover_alpha;
            RoundImageView coverAlpha = ViewBindings.findChildViewById(rootView, id);
            if (coverAlpha == null) {
                break missingId;
            }

            id = ViewIds.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = ViewIds.praise_icon;
            ImageView praiseIcon = ViewBindings.findChildViewById(rootView, id);
            if (praiseIcon == null) {
                break missingId;
            }

            id = ViewIds.praise_txt;
            TextView praiseTxt = ViewBindings.findChildViewById(rootView, id);
            if (praiseTxt == null) {
                break missingId;
            }

            id = ViewIds.tag_frame;
            RelativeLayout tagFrame = ViewBindings.findChildViewById(rootView, id);
            if (tagFrame == null) {
                break missingId;
            }

            id = ViewIds.tag_icon;
            ImageView tagIcon = ViewBindings.findChildViewById(rootView, id);
            if (tagIcon == null) {
                break missingId;
            }

            id = ViewIds.tag_txt;
            TextView tagTxt = ViewBindings.findChildViewById(rootView, id);
            if (tagTxt == null) {
                break missingId;
            }

            id = ViewIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.update_time;
            TextView updateTime = ViewBindings.findChildViewById(rootView, id);
            if (updateTime == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups returned a view.
            return new ComicDetailCatalogItemBinding((ConstraintLayout) rootView, btnCatalogDrama,
                    btnCatalogDramaRight, btnReadComic, cover, coverAlpha, divider, praiseIcon,
                    praiseTxt, tagFrame, tagIcon, tagTxt, title, updateTime);
        }
        // Builds the message from the resource name of the failed id. getResourceName throws
        // Resources.NotFoundException if that id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        // Any missing view ends in this single throw, and no partial binding is returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
