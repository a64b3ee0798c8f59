/*
 * Gives typed access to the jump button, image and tip text of an empty-state layout. inflate
 * places the layout's content straight into a caller-supplied parent and then binds against that
 * parent, so the parent becomes the root. bind can also be called alone on any view that already
 * holds the three children. A binding is built only after all three children are found.
 */
package com.qq.ac.android.databinding;

import androidx.viewbinding.ViewBindings;

public final class EmptyViewBinding implements androidx.viewbinding.ViewBinding {

    @androidx.annotation.NonNull
    private final android.view.View rootView;

    @androidx.annotation.NonNull
    public final com.qq.ac.android.view.themeview.ThemeButton2 btnJump;

    @androidx.annotation.NonNull
    public final android.widget.ImageView ivEmpty;

    @androidx.annotation.NonNull
    public final android.widget.TextView tvTips;

    private EmptyViewBinding(@androidx.annotation.NonNull android.view.View rootView, @androidx.annotation.NonNull com.qq.ac.android.view.themeview.ThemeButton2 btnJump, @androidx.annotation.NonNull android.widget.ImageView ivEmpty, @androidx.annotation.NonNull android.widget.TextView tvTips) {
        this.rootView = rootView;
        this.btnJump = btnJump;
        this.ivEmpty = ivEmpty;
        this.tvTips = tvTips;
    }

    @Override
    @androidx.annotation.NonNull
    public android.view.View getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static EmptyViewBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.NonNull android.view.ViewGroup parent) {
        // There is no null-parent path here, because the layout's views are added to the parent
        // and the parent is then bound.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent. Its return value is
        // unused because bind searches parent directly.
        inflater.inflate(com.qq.ac.android.LayoutIdConstants.empty_view, parent);
        return bind(parent);
    }

    @androidx.annotation.NonNull
    public static EmptyViewBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // A missing child leaves the block with its id kept for the error below.
        int id;
        missingId: {
            id = com.qq.ac.android.ViewIdConstants.btn_jump;
            com.qq.ac.android.view.themeview.ThemeButton2 btnJump = ViewBindings.findChildViewById(rootView, id);
            if (btnJump == null) {
                break missingId;
            }

            id = com.qq.ac.android.ViewIdConstants.iv_empty;
            android.widget.ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
            if (ivEmpty == null) {
                break missingId;
            }

            id = com.qq.ac.android.ViewIdConstants.tv_tips;
            android.widget.TextView tvTips = ViewBindings.findChildViewById(rootView, id);
            if (tvTips == null) {
                break missingId;
            }

            return new EmptyViewBinding(rootView, btnJump, ivEmpty, tvTips);
        }
        // Turns the numeric id into its resource name so the message names the absent view. For
        // example, if btn_jump is found but iv_empty is not, the message names iv_empty.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
