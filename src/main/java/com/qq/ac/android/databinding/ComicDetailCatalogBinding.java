/*
 * Gives typed access to the views of the comic_detail_catalog layout so callers skip their own id
 * lookups. Both inflate methods inflate that layout and pass the new view to bind. bind looks up
 * each required child by id, throws on the first one that is absent, and otherwise hands the root
 * and all fifteen views to the private constructor. Because bind is the constructor's only caller,
 * every instance holds non-null views found under one root, and getRoot returns that root for the
 * caller to place in a hierarchy.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.NestedUnConflictRecyclerView;

public final class ComicDetailCatalogBinding implements ViewBinding {
    /**
     * bind casts the root to ConstraintLayout only after every child lookup has passed, so a root
     * of another type fails with a ClassCastException at that point.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The constructor sets each public view once, and bind checks every lookup for null first, so
     * none of these fields is null on a built instance.
     */
    @NonNull
    public final ImageView catalogArrowRight;

    @NonNull
    public final TextView catalogLoadLeft;

    @NonNull
    public final ImageView catalogLoadLeftArrow;

    @NonNull
    public final RelativeLayout catalogLoadLeftContainer;

    @NonNull
    public final TextView catalogLoadRight;

    @NonNull
    public final ImageView catalogLoadRightArrow;

    @NonNull
    public final RelativeLayout catalogLoadRightContainer;

    /**
     * Two of the fields are NestedUnConflictRecyclerView. bind fetches catalogRecycler and
     * segmentTitleRecycler by separate ids, so a layout that defines only one of them fails to
     * bind.
     */
    @NonNull
    public final NestedUnConflictRecyclerView catalogRecycler;

    @NonNull
    public final TextView catalogState;

    @NonNull
    public final TextView catalogStateDesc;

    @NonNull
    public final TextView catalogStateTag;

    @NonNull
    public final TextView segmentLoadLeft;

    @NonNull
    public final TextView segmentLoadRight;

    @NonNull
    public final NestedUnConflictRecyclerView segmentTitleRecycler;

    @NonNull
    public final RelativeLayout segmentTitleRecyclerContainer;

    /**
     * The constructor is private, so bind is the only way to create an instance. It only stores
     * its arguments. Many parameters share a type, such as the TextViews, so two swapped arguments
     * would still compile but point fields at the wrong views.
     */
    private ComicDetailCatalogBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView catalogArrowRight, @NonNull TextView catalogLoadLeft,
            @NonNull ImageView catalogLoadLeftArrow,
            @NonNull RelativeLayout catalogLoadLeftContainer, @NonNull TextView catalogLoadRight,
            @NonNull ImageView catalogLoadRightArrow,
            @NonNull RelativeLayout catalogLoadRightContainer,
            @NonNull NestedUnConflictRecyclerView catalogRecycler, @NonNull TextView catalogState,
            @NonNull TextView catalogStateDesc, @NonNull TextView catalogStateTag,
            @NonNull TextView segmentLoadLeft, @NonNull TextView segmentLoadRight,
            @NonNull NestedUnConflictRecyclerView segmentTitleRecycler,
            @NonNull RelativeLayout segmentTitleRecyclerContainer) {
        this.rootView = rootView;
        this.catalogArrowRight = catalogArrowRight;
        this.catalogLoadLeft = catalogLoadLeft;
        this.catalogLoadLeftArrow = catalogLoadLeftArrow;
        this.catalogLoadLeftContainer = catalogLoadLeftContainer;
        this.catalogLoadRight = catalogLoadRight;
        this.catalogLoadRightArrow = catalogLoadRightArrow;
        this.catalogLoadRightContainer = catalogLoadRightContainer;
        this.catalogRecycler = catalogRecycler;
        this.catalogState = catalogState;
        this.catalogStateDesc = catalogStateDesc;
        this.catalogStateTag = catalogStateTag;
        this.segmentLoadLeft = segmentLoadLeft;
        this.segmentLoadRight = segmentLoadRight;
        this.segmentTitleRecycler = segmentTitleRecycler;
        this.segmentTitleRecyclerContainer = segmentTitleRecyclerContainer;
    }

    /**
     * Returns the same root on every call. A caller that inflated without attaching adds this view
     * itself.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent and no attach, so the root gets no layout params from a parent and the caller
     * must add it.
     */
    @NonNull
    public static ComicDetailCatalogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComicDetailCatalogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params that suit it. Attach
        // is false here and done by hand below, which keeps root as the layout's own top view
        // rather than the parent, as bind expects.
        View root = inflater.inflate(LayoutRes2.comic_detail_catalog, parent, false);
        // When attachToParent is true the parent must be non-null, because addView is called on
        // it.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the attach, so a missing child throws only after the root has already
        // joined the parent.
        return bind(root);
    }

    @NonNull
    public static ComicDetailCatalogBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block so it still holds the failing lookup's id after
        // a break.
        int id;
        // Each step sets id before its lookup and leaves the block on the first null. The checks
        // run in field order, so only the first missing view is reported. For example, if
        // catalog_state were absent, the first eight lookups would pass and id would still hold
        // ViewIds.catalog_state.
        missingId: {
            id = ViewIds.catalog_arrow_right;
            ImageView catalogArrowRight = ViewBindings.findChildViewById(rootView, id);
            if (catalogArrowRight == null) {
                break missingId;
            }

            id = ViewIds.catalog_load_left;
            TextView catalogLoadLeft = ViewBindings.findChildViewById(rootView, id);
            if (catalogLoadLeft == null) {
                break missingId;
            }

            id = ViewIds.catalog_load_left_arrow;
            ImageView catalogLoadLeftArrow = ViewBindings.findChildViewById(rootView, id);
            if (catalogLoadLeftArrow == null) {
                break missingId;
            }

            id = ViewIds.catalog_load_left_container;
            RelativeLayout catalogLoadLeftContainer = ViewBindings.findChildViewById(rootView, id);
            if (catalogLoadLeftContainer == null) {
                break missingId;
            }

            id = ViewIds.catalog_load_right;
            TextView catalogLoadRight = ViewBindings.findChildViewById(rootView, id);
            if (catalogLoadRight == null) {
                break missingId;
            }

            id = ViewIds.catalog_load_right_arrow;
            ImageView catalogLoadRightArrow = ViewBindings.findChildViewById(rootView, id);
            if (catalogLoadRightArrow == null) {
                break missingId;
            }

            id = ViewIds.catalog_load_right_container;
            RelativeLayout catalogLoadRightContainer = ViewBindings.findChildViewById(rootView, id);
            if (catalogLoadRightContainer == null) {
                break missingId;
            }

            id = ViewIds.catalog_recycler;
            NestedUnConflictRecyclerView catalogRecycler = ViewBindings.findChildViewById(rootView, id);
            if (catalogRecycler == null) {
                break missingId;
            }

            id = ViewIds.catalog_state;
            TextView catalogState = ViewBindings.findChildViewById(rootView, id);
            if (catalogState == null) {
                break missingId;
            }

            id = ViewIds.catalog_state_desc;
            TextView catalogStateDesc = ViewBindings.findChildViewById(rootView, id);
            if (catalogStateDesc == null) {
                break missingId;
            }

            id = ViewIds.catalog_state_tag;
            TextView catalogStateTag = ViewBindings.findChildViewById(rootView, id);
            if (catalogStateTag == null) {
                break missingId;
            }

            id = ViewIds.segment_load_left;
            TextView segmentLoadLeft = ViewBindings.findChildViewById(rootView, id);
            if (segmentLoadLeft == null) {
                break missingId;
            }

            id = ViewIds.segment_load_right;
            TextView segmentLoadRight = ViewBindings.findChildViewById(rootView, id);
            if (segmentLoadRight == null) {
                break missingId;
            }

            id = ViewIds.segment_title_recycler;
            NestedUnConflictRecyclerView segmentTitleRecycler = ViewBindings.findChildViewById(rootView, id);
            if (segmentTitleRecycler == null) {
                break missingId;
            }

            id = ViewIds.segment_title_recycler_container;
            RelativeLayout segmentTitleRecyclerContainer = ViewBindings.findChildViewById(rootView, id);
            if (segmentTitleRecyclerContainer == null) {
                break missingId;
            }

            // This point is reached only when all fifteen lookups found a view.
            return new ComicDetailCatalogBinding((ConstraintLayout) rootView, catalogArrowRight,
                    catalogLoadLeft, catalogLoadLeftArrow, catalogLoadLeftContainer,
                    catalogLoadRight, catalogLoadRightArrow, catalogLoadRightContainer,
                    catalogRecycler, catalogState, catalogStateDesc, catalogStateTag, segmentLoadLeft,
                    segmentLoadRight, segmentTitleRecycler, segmentTitleRecyclerContainer);
        }
        // Turns the failed id into its full resource name, of the form package:id/entry, for the
        // message. An id unknown to the resources makes getResourceName throw
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Every missing view ends here, so no partly bound instance is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
