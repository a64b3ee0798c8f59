/*
 * Wraps the activity_album layout so callers reach its views through typed fields instead of
 * repeated lookups. inflate builds the view tree and passes its root to bind. bind fetches twelve
 * child views by ID in a fixed order, casts the root to RelativeLayout and hands everything to the
 * private constructor. Because bind stops at the first lookup that returns null, an instance
 * exists only when all twelve views were found.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutIdConstants;
import com.qq.ac.android.ViewIdConstants;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T12TextView;
import com.qq.ac.android.view.uistandard.text.T16TextView;
import com.qq.ac.android.view.uistandard.text.T18TextView;

public final class ActivityAlbumBinding implements ViewBinding {
    /**
     * Top of the inflated tree. It is private and reached only through getRoot, which narrows the
     * ViewBinding return type to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Each public view field is non-null by construction, since bind never reaches the constructor
     * when a lookup returns null.
     */
    @NonNull
    public final RelativeLayout actionBar;

    @NonNull
    public final LinearLayout actionbarBack;

    @NonNull
    public final T18TextView actionbarTitle;

    @NonNull
    public final ThemeIcon albumTipsClose;

    @NonNull
    public final RelativeLayout albumTipsLayout;

    @NonNull
    public final T12TextView albumTipsTitle;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final ThemeRelativeLayout completeBtn;

    @NonNull
    public final T16TextView completeText;

    @NonNull
    public final FragmentContainerView fragmentContainer;

    @NonNull
    public final LoadingCat placeholderLoading;

    @NonNull
    public final RecyclerView selectedList;

    /**
     * Private so that instances come only from bind, which has already checked every argument.
     */
    private ActivityAlbumBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout actionBar,
            @NonNull LinearLayout actionbarBack, @NonNull T18TextView actionbarTitle,
            @NonNull ThemeIcon albumTipsClose, @NonNull RelativeLayout albumTipsLayout,
            @NonNull T12TextView albumTipsTitle, @NonNull RelativeLayout bottomLayout,
            @NonNull ThemeRelativeLayout completeBtn, @NonNull T16TextView completeText,
            @NonNull FragmentContainerView fragmentContainer, @NonNull LoadingCat placeholderLoading,
            @NonNull RecyclerView selectedList) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.actionbarBack = actionbarBack;
        this.actionbarTitle = actionbarTitle;
        this.albumTipsClose = albumTipsClose;
        this.albumTipsLayout = albumTipsLayout;
        this.albumTipsTitle = albumTipsTitle;
        this.bottomLayout = bottomLayout;
        this.completeBtn = completeBtn;
        this.completeText = completeText;
        this.fragmentContainer = fragmentContainer;
        this.placeholderLoading = placeholderLoading;
        this.selectedList = selectedList;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the caller gets back a detached tree and must add it
        // to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAlbumBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the layout's own root, which is what bind
        // needs. With true it would return parent instead. parent is still passed so the root gets
        // layout params suited to that container; attaching is done by hand below.
        View root = inflater.inflate(LayoutIdConstants.activity_album, parent, false);
        if (attachToParent) {
            // Reached only when attachToParent is true. parent must then be non-null, because
            // addView is called on it directly.
            parent.addView(root);
        }
        // A failed child lookup in bind comes out of inflate as the same NullPointerException.
        return bind(root);
    }

    @NonNull
    public static ActivityAlbumBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its ID for the error message.
        int id;
        // Labeled block: each break jumps to the code after its closing brace and skips the
        // constructor call.
        missingId: {
            id = ViewIdConstants.actionBar;
            // findChildViewById is generic, so the assignment casts to the declared type. A view
            // of another class under this ID throws ClassCastException here rather than producing
            // a null.
            RelativeLayout actionBar = ViewBindings.findChildViewById(rootView, id);
            if (actionBar == null) {
                break missingId;
            }

            id = ViewIdConstants.actionbarBack;
            LinearLayout actionbarBack = ViewBindings.findChildViewById(rootView, id);
            if (actionbarBack == null) {
                break missingId;
            }

            id = ViewIdConstants.actionbarTitle;
            T18TextView actionbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (actionbarTitle == null) {
                break missingId;
            }

            // From here the ID constants use underscore names while the fields stay camelCase, as
            // with album_tips_close and albumTipsClose.
            id = ViewIdConstants.album_tips_close;
            ThemeIcon albumTipsClose = ViewBindings.findChildViewById(rootView, id);
            if (albumTipsClose == null) {
                break missingId;
            }

            id = ViewIdConstants.album_tips_layout;
            RelativeLayout albumTipsLayout = ViewBindings.findChildViewById(rootView, id);
            if (albumTipsLayout == null) {
                break missingId;
            }

            id = ViewIdConstants.album_tips_title;
            T12TextView albumTipsTitle = ViewBindings.findChildViewById(rootView, id);
            if (albumTipsTitle == null) {
                break missingId;
            }

            id = ViewIdConstants.bottomLayout;
            RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = ViewIdConstants.completeBtn;
            ThemeRelativeLayout completeBtn = ViewBindings.findChildViewById(rootView, id);
            if (completeBtn == null) {
                break missingId;
            }

            id = ViewIdConstants.completeText;
            T16TextView completeText = ViewBindings.findChildViewById(rootView, id);
            if (completeText == null) {
                break missingId;
            }

            id = ViewIdConstants.fragment_container;
            FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = ViewIdConstants.placeholderLoading;
            LoadingCat placeholderLoading = ViewBindings.findChildViewById(rootView, id);
            if (placeholderLoading == null) {
                break missingId;
            }

            id = ViewIdConstants.selected_list;
            RecyclerView selectedList = ViewBindings.findChildViewById(rootView, id);
            if (selectedList == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a RelativeLayout. Any other class
            // throws ClassCastException here, not the missing-view error.
            return new ActivityAlbumBinding((RelativeLayout) rootView, actionBar, actionbarBack,
                    actionbarTitle, albumTipsClose, albumTipsLayout, albumTipsTitle, bottomLayout,
                    completeBtn, completeText, fragmentContainer, placeholderLoading, selectedList);
        }
        // id still holds the constant assigned just before the failed lookup. For example, if
        // completeBtn is absent, the message names the completeBtn entry and the last three
        // lookups never run. getResourceName throws Resources.NotFoundException if these resources
        // do not know the ID.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first absent view is reported, even when several are missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
