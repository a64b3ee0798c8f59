/*
 * Binds the layout_comic_last_footer layout, whose RelativeLayout root must contain a T14TextView
 * with id topic_count_msg. bind checks for that one view and, if it is absent, fails with a
 * NullPointerException naming it. The inflate overloads inflate the layout and delegate to bind.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.uistandard.text.T14TextView;

public final class LayoutComicLastFooterBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final T14TextView topicCountMsg;

    private LayoutComicLastFooterBinding(@NonNull RelativeLayout rootView,
        @NonNull T14TextView topicCountMsg) {
        this.rootView = rootView;
        this.topicCountMsg = topicCountMsg;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutComicLastFooterBinding inflate(
        @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutComicLastFooterBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView below, so the value passed to bind is the inflated
        // RelativeLayout and not the parent.
        View root = inflater.inflate(LayoutRes2.layout_comic_last_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutComicLastFooterBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // With a single required view the block has one exit path, and id is always
        // topic_count_msg when the block is left.
        missingId: {
            id = ViewIds.topic_count_msg;
            T14TextView topicCountMsg = ViewBindings.findChildViewById(rootView, id);
            if (topicCountMsg == null) {
                break missingId;
            }

            return new LayoutComicLastFooterBinding((RelativeLayout) rootView, topicCountMsg);
        }
        // The resource name, not the raw integer, goes into the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
