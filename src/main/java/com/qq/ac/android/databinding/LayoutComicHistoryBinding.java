/*
 * Binds the layout_comic_history layout: a nested LayoutSelectallDeleteBinding, a PageStateView, a
 * SwipRefreshRecyclerView and a ThemeLinearLayout under a ThemeRelativeLayout root. Both inflate
 * overloads funnel into bind, which resolves the children in a fixed order and throws on the first
 * missing one. The nested binding is therefore built, and its own children checked, before the
 * remaining views here are looked up.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.ac_base_component.databinding.LayoutSelectallDeleteBinding;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.SwipRefreshRecyclerView;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

public final class LayoutComicHistoryBinding implements ViewBinding {
    @NonNull
    private final ThemeRelativeLayout rootView;

    /**
     * Comes from the ac_base_component module's binding class and is built by bind from the
     * included view whose id is layout_selectall_delete.
     */
    @NonNull
    public final LayoutSelectallDeleteBinding layoutSelectallDelete;

    @NonNull
    public final PageStateView pageState;

    @NonNull
    public final SwipRefreshRecyclerView recyclerFrame;

    @NonNull
    public final ThemeLinearLayout virtualLayout;

    private LayoutComicHistoryBinding(@NonNull ThemeRelativeLayout rootView,
        @NonNull LayoutSelectallDeleteBinding layoutSelectallDelete,
        @NonNull PageStateView pageState, @NonNull SwipRefreshRecyclerView recyclerFrame,
        @NonNull ThemeLinearLayout virtualLayout) {
        this.rootView = rootView;
        this.layoutSelectallDelete = layoutSelectallDelete;
        this.pageState = pageState;
        this.recyclerFrame = recyclerFrame;
        this.virtualLayout = virtualLayout;
    }

    @Override
    @NonNull
    public ThemeRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutComicHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutComicHistoryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The false here keeps the returned view the inflated root. Attaching to parent, when
        // requested, is done separately and needs a non-null parent.
        View root = inflater.inflate(LayoutRes2.layout_comic_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutComicHistoryBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // If page_state and virtual_layout are both absent, only page_state is reported, because
        // the block exits at the first failed lookup.
        missingId: {
            id = ViewIds.layout_selectall_delete;
            View layoutSelectallDelete = ViewBindings.findChildViewById(rootView, id);
            if (layoutSelectallDelete == null) {
                break missingId;
            }
            // The nested bind checks the included layout's own children, so it can throw for an id
            // inside that layout even when every id checked here exists.
            LayoutSelectallDeleteBinding binding_layoutSelectallDelete = LayoutSelectallDeleteBinding.bind(layoutSelectallDelete);

            id = ViewIds.page_state;
            PageStateView pageState = ViewBindings.findChildViewById(rootView, id);
            if (pageState == null) {
                break missingId;
            }

            id = ViewIds.recycler_frame;
            SwipRefreshRecyclerView recyclerFrame = ViewBindings.findChildViewById(rootView, id);
            if (recyclerFrame == null) {
                break missingId;
            }

            id = ViewIds.virtual_layout;
            ThemeLinearLayout virtualLayout = ViewBindings.findChildViewById(rootView, id);
            if (virtualLayout == null) {
                break missingId;
            }

            // The cast assumes the root is a ThemeRelativeLayout; a tree with a different root
            // type fails here with ClassCastException after all lookups pass.
            return new LayoutComicHistoryBinding((ThemeRelativeLayout) rootView,
                binding_layoutSelectallDelete, pageState, recyclerFrame, virtualLayout);
        }
        // The message carries the resource name of the first missing id rather than its integer
        // value.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
