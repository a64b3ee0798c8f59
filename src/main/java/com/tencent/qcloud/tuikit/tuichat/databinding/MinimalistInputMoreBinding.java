/*
 * Wraps the minimalist_input_more layout: a root RelativeLayout, also exposed as moreLayout,
 * holding a cancel TextView and a RecyclerView for extra input actions. Both inflate overloads end
 * in bind. bind resolves the two children by id and aborts with a NullPointerException that names
 * the first missing one.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.tuichat.R;

public final class MinimalistInputMoreBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView cancelButton;

    @NonNull
    public final RecyclerView inputExtraArea;

    @NonNull
    public final RelativeLayout moreLayout;

    private MinimalistInputMoreBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancelButton,
                                       @NonNull RecyclerView inputExtraArea, @NonNull RelativeLayout moreLayout) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.inputExtraArea = inputExtraArea;
        this.moreLayout = moreLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MinimalistInputMoreBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MinimalistInputMoreBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is not attached while it is inflated. The parent only supplies layout
        // parameters, and the caller's flag decides the addView below.
        View root = inflater.inflate(R.layout.minimalist_input_more, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MinimalistInputMoreBinding bind(@NonNull View rootView) {
        int id;
        // The button is checked before the list. If both are missing, only cancel_button is
        // reported, because the block exits on the first null.
        missingId: {
            id = R.ViewIds.cancel_button;
            TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.ViewIds.input_extra_area;
            RecyclerView inputExtraArea = ViewBindings.findChildViewById(rootView, id);
            if (inputExtraArea == null) {
                break missingId;
            }

            // moreLayout is the root view, so this cast requires the layout root to be a
            // RelativeLayout and throws ClassCastException otherwise.
            RelativeLayout moreLayout = (RelativeLayout) rootView;

            return new MinimalistInputMoreBinding((RelativeLayout) rootView, cancelButton, inputExtraArea,
                    moreLayout);
        }
        // id still holds the lookup that failed, and its resource name is appended to the message
        // so the absent view can be traced in the layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
