/*
 * Binds the layout_comic_last_header layout, whose ThemeLinearLayout root holds a ConstraintLayout
 * and a TextView. bind resolves the two by id, trace_comic_update_item_layout first and
 * tv_trace_comic_update second, and throws a NullPointerException naming the first one not found.
 * The inflate overloads produce the tree and hand it to bind, so every route that returns yields a
 * binding with both fields set.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;

public final class LayoutComicLastHeaderBinding implements ViewBinding {
    @NonNull
    private final ThemeLinearLayout rootView;

    /**
     * Found by id among the root's descendants, so it may sit at any depth under the root, not
     * only as a direct child.
     */
    @NonNull
    public final ConstraintLayout traceComicUpdateItemLayout;

    @NonNull
    public final TextView tvTraceComicUpdate;

    private LayoutComicLastHeaderBinding(@NonNull ThemeLinearLayout rootView,
        @NonNull ConstraintLayout traceComicUpdateItemLayout,
        @NonNull TextView tvTraceComicUpdate) {
        this.rootView = rootView;
        this.traceComicUpdateItemLayout = traceComicUpdateItemLayout;
        this.tvTraceComicUpdate = tvTraceComicUpdate;
    }

    @Override
    @NonNull
    public ThemeLinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutComicLastHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutComicLastHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent with attachToRoot false gives the root layout params from
        // parent while keeping it as the returned view.
        View root = inflater.inflate(LayoutRes2.layout_comic_last_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutComicLastHeaderBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // If both views are absent, the message names trace_comic_update_item_layout, since it is
        // checked first.
        missingId: {
            id = ViewIds.trace_comic_update_item_layout;
            ConstraintLayout traceComicUpdateItemLayout = ViewBindings.findChildViewById(rootView, id);
            if (traceComicUpdateItemLayout == null) {
                break missingId;
            }

            id = ViewIds.tv_trace_comic_update;
            TextView tvTraceComicUpdate = ViewBindings.findChildViewById(rootView, id);
            if (tvTraceComicUpdate == null) {
                break missingId;
            }

            // The root must be a ThemeLinearLayout; otherwise the cast throws after both lookups
            // succeed.
            return new LayoutComicLastHeaderBinding((ThemeLinearLayout) rootView,
                traceComicUpdateItemLayout, tvTraceComicUpdate);
        }
        // Builds the message from the resource name of the id left set by the break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
