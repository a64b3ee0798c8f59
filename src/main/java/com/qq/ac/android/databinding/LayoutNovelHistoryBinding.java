/*
 * Ties the inflated novel history layout to typed references. inflate builds the view tree from
 * R.layout.layout_novel_history and hands its root to bind. bind looks up each required child by
 * id and either builds the binding or throws, naming an id it could not find. The
 * select-all/delete area is held as its own nested binding rather than as a plain view.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.SwipRefreshRecyclerView;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

/**
 * The constructor is private, so instances come only from bind and every field is non-null once an
 * object exists.
 */
public final class LayoutNovelHistoryBinding implements ViewBinding {
    @NonNull
    private final ThemeRelativeLayout rootView;
    @NonNull
    public final LayoutSelectallDeleteBinding layoutSelectallDelete;
    @NonNull
    public final PageStateView pageState;
    @NonNull
    public final SwipRefreshRecyclerView recyclerFrame;
    @NonNull
    public final ThemeLinearLayout virtualLayout;

    private LayoutNovelHistoryBinding(@NonNull ThemeRelativeLayout rootView,
        @NonNull LayoutSelectallDeleteBinding layoutSelectallDelete,
        @NonNull PageStateView pageState, @NonNull SwipRefreshRecyclerView recyclerFrame,
        @NonNull ThemeLinearLayout virtualLayout) {
        this.rootView = rootView;
        this.layoutSelectallDelete = layoutSelectallDelete;
        this.pageState = pageState;
        this.recyclerFrame = recyclerFrame;
        this.virtualLayout = virtualLayout;
    }

    /**
     * Narrows the View declared by ViewBinding to ThemeRelativeLayout, so callers need no cast.
     */
    @Override
    @NonNull
    public ThemeRelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutNovelHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutNovelHistoryBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root gets layout params from it, but attachToRoot stays
        // false. With true, inflate would return the parent instead of the new root, and bind
        // would search the wrong view. Attaching is then done by hand, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.layout_novel_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutNovelHistoryBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        missingId: {
            id = R.id.layout_selectall_delete;
            View layoutSelectallDelete = rootView.findViewById(id);
            if (layoutSelectallDelete == null) {
                break missingId;
            }
            // The nested binding is built as soon as its view is found, before page_state and the
            // remaining ids are checked.
            LayoutSelectallDeleteBinding binding_layoutSelectallDelete = LayoutSelectallDeleteBinding.bind(layoutSelectallDelete);

            id = R.id.page_state;
            PageStateView pageState = (PageStateView) rootView.findViewById(id);
            if (pageState == null) {
                break missingId;
            }

            id = R.id.recycler_frame;
            SwipRefreshRecyclerView recyclerFrame = (SwipRefreshRecyclerView) rootView.findViewById(id);
            if (recyclerFrame == null) {
                break missingId;
            }

            id = R.id.virtual_layout;
            ThemeLinearLayout virtualLayout = (ThemeLinearLayout) rootView.findViewById(id);
            if (virtualLayout == null) {
                break missingId;
            }

            // The cast requires the layout's top element to be a ThemeRelativeLayout; any other
            // root type fails here with ClassCastException.
            return new LayoutNovelHistoryBinding((ThemeRelativeLayout) rootView,
                binding_layoutSelectallDelete, pageState, recyclerFrame, virtualLayout);
        }
        // id still holds the lookup that failed. For example, if recycler_frame is absent, the
        // message carries its full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
