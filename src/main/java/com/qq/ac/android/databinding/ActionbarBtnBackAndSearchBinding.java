/*
 * Binds the actionbar_btn_back_and_search layout, whose root is a ThemeActionBar, to a back
 * container, a search container, a right icon and a title text. The inflate overloads create the
 * view, optionally attach it, and delegate to bind. bind resolves the four children in the order
 * back, search, right icon, title and stops at the first missing one.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeActionBar;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.uistandard.text.T18TextView;

public final class ActionbarBtnBackAndSearchBinding implements ViewBinding {
    /**
     * The inflated layout root, exposed through getRoot rather than as a public field.
     */
    @NonNull
    private final ThemeActionBar rootView;

    @NonNull
    public final LinearLayout btnActionbarBack;

    @NonNull
    public final LinearLayout btnActionbarSearch;

    @NonNull
    public final ThemeIcon btnRight;

    @NonNull
    public final T18TextView tvActionbarTitle;

    private ActionbarBtnBackAndSearchBinding(@NonNull ThemeActionBar rootView,
                                             @NonNull LinearLayout btnActionbarBack, @NonNull LinearLayout btnActionbarSearch,
                                             @NonNull ThemeIcon btnRight, @NonNull T18TextView tvActionbarTitle) {
        this.rootView = rootView;
        this.btnActionbarBack = btnActionbarBack;
        this.btnActionbarSearch = btnActionbarSearch;
        this.btnRight = btnRight;
        this.tvActionbarTitle = tvActionbarTitle;
    }

    @Override
    @NonNull
    public ThemeActionBar getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionbarBtnBackAndSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Parent-less inflate; the caller must attach the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActionbarBtnBackAndSearchBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is handled by addView after inflating, so passing true with a null parent
        // fails there.
        View root = inflater.inflate(LayoutRes2.actionbar_btn_back_and_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionbarBtnBackAndSearchBinding bind(@NonNull View rootView) {
        int id;
        // Each break exits the labeled block with id set to the child just looked up, which the
        // message below then names.
        missingId: {
            id = ViewIds.btn_actionbar_back;
            LinearLayout btnActionbarBack = ViewBindings.findChildViewById(rootView, id);
            if (btnActionbarBack == null) {
                break missingId;
            }

            id = ViewIds.btn_actionbar_search;
            LinearLayout btnActionbarSearch = ViewBindings.findChildViewById(rootView, id);
            if (btnActionbarSearch == null) {
                break missingId;
            }

            id = ViewIds.btn_right;
            ThemeIcon btnRight = ViewBindings.findChildViewById(rootView, id);
            if (btnRight == null) {
                break missingId;
            }

            id = ViewIds.tv_actionbar_title;
            T18TextView tvActionbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvActionbarTitle == null) {
                break missingId;
            }

            // Reached only when all four lookups succeed; the root cast requires the layout root
            // to be a ThemeActionBar.
            return new ActionbarBtnBackAndSearchBinding((ThemeActionBar) rootView, btnActionbarBack,
                    btnActionbarSearch, btnRight, tvActionbarTitle);
        }
        // Example: if btn_right is absent, the message ends with that id's resource name, and the
        // title is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
