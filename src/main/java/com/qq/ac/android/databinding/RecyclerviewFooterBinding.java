/*
 * Gives typed access to the icon, loading area and text of a list footer rooted at a
 * ThemeRelativeLayout. The loading area is wrapped by its own LayoutUniversalLoadingBinding rather
 * than being held as a plain view. bind resolves the children in order, nesting one bind call
 * inside another. A missing child stops it with a NullPointerException naming that child's id.
 */
package com.qq.ac.android.databinding;

import android.view.View;

import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class RecyclerviewFooterBinding implements androidx.viewbinding.ViewBinding {

    @androidx.annotation.NonNull
    private final com.qq.ac.android.view.themeview.ThemeRelativeLayout rootView;

    @androidx.annotation.NonNull
    public final com.qq.ac.android.view.themeview.ThemeImageView footerIcon;

    /**
     * A nested binding around the footer_loading view, not the view itself.
     */
    @androidx.annotation.NonNull
    public final LayoutUniversalLoadingBinding footerLoading;

    @androidx.annotation.NonNull
    public final T13TextView footerText;

    private RecyclerviewFooterBinding(@androidx.annotation.NonNull com.qq.ac.android.view.themeview.ThemeRelativeLayout rootView, @androidx.annotation.NonNull com.qq.ac.android.view.themeview.ThemeImageView footerIcon, @androidx.annotation.NonNull LayoutUniversalLoadingBinding footerLoading, @androidx.annotation.NonNull T13TextView footerText) {
        this.rootView = rootView;
        this.footerIcon = footerIcon;
        this.footerLoading = footerLoading;
        this.footerText = footerText;
    }

    @Override
    @androidx.annotation.NonNull
    public com.qq.ac.android.view.themeview.ThemeRelativeLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static RecyclerviewFooterBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static RecyclerviewFooterBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater, @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // Inflates unattached, so bind receives the layout's own root, which must be a
        // ThemeRelativeLayout.
        android.view.View root = inflater.inflate(com.qq.ac.android.LayoutIdConstants.recyclerview_footer, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static RecyclerviewFooterBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // A missing child leaves the block with its id kept for the error below.
        int id;
        missingId: {
            id = com.qq.ac.android.ViewIdConstants.footer_icon;
            // Lookup order is footer_icon, footer_loading, footer_text. The first one not found
            // decides the id named in the error.
            com.qq.ac.android.view.themeview.ThemeImageView footerIcon = ViewBindings.findChildViewById(rootView, id);
            if (footerIcon == null) {
                break missingId;
            }

            id = com.qq.ac.android.ViewIdConstants.footer_loading;
            // Found as a plain View because its typed children are resolved by the nested bind
            // below, not here.
            View footerLoading = ViewBindings.findChildViewById(rootView, id);
            if (footerLoading == null) {
                break missingId;
            }
            // Runs before footer_text is looked up. Any exception from this nested bind propagates
            // unchanged, so a fault inside the loading layout surfaces ahead of a missing
            // footer_text.
            LayoutUniversalLoadingBinding footerLoadingBinding = LayoutUniversalLoadingBinding.bind(footerLoading);

            id = com.qq.ac.android.ViewIdConstants.footer_text;
            T13TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // The root cast happens last. A root of the wrong type throws ClassCastException only
            // after all three children resolve.
            return new RecyclerviewFooterBinding((com.qq.ac.android.view.themeview.ThemeRelativeLayout) rootView,
                    footerIcon, footerLoadingBinding, footerText);
        }
        // For example, if footer_icon and footer_loading are found but footer_text is not, id
        // still holds footer_text and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
