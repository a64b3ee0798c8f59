/*
 * Binds the dialog_sign_in layout: a ConstraintLayout root containing a close control, a content
 * ConstraintLayout and a PageStateView. inflate produces the root and bind resolves the three
 * children by id, building the binding only if all three exist and otherwise throwing with the
 * resource name of the first missing id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.PageStateView;

public final class DialogSignInBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Typed as plain View, so this id may be any view class in the layout without bind failing on
     * its type.
     */
    @NonNull
    public final View btnClose;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final PageStateView pageState;

    private DialogSignInBinding(@NonNull ConstraintLayout rootView, @NonNull View btnClose,
            @NonNull ConstraintLayout contentLayout, @NonNull PageStateView pageState) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.contentLayout = contentLayout;
        this.pageState = pageState;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSignInBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSignInBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches, so it returns the layout root that bind needs; parent only
        // provides layout params and must be non-null if attachToParent is true.
        View root = inflater.inflate(LayoutRes2.dialog_sign_in, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSignInBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // Checked in the order btn_close, content_layout, page_state; if content_layout is
        // missing, the block exits with id equal to ViewIds.content_layout.
        missingId: {
            id = ViewIds.btn_close;
            View btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = ViewIds.content_layout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.page_state;
            PageStateView pageState = ViewBindings.findChildViewById(rootView, id);
            if (pageState == null) {
                break missingId;
            }

            // The root is cast only here, after all three lookups; a root that is not a
            // ConstraintLayout throws ClassCastException at this point.
            return new DialogSignInBinding((ConstraintLayout) rootView, btnClose, contentLayout,
                    pageState);
        }
        // Resolves the numeric id to its resource name for the message; an id with no name makes
        // getResourceName throw Resources.NotFoundException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
