/*
 * Binds the dialog_signin_success layout, whose root is a RelativeLayout holding a LinearLayout
 * dialog body, two ThemeImageView banners, a description TextView and a ThemeTextView label. The
 * inflate overloads produce the layout root and pass it to bind, which checks each child id and
 * builds the binding only if all are found, throwing with the first missing id's name otherwise.
 * The root appears both as getRoot() and as the main field.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeTextView;

public final class DialogSigninSuccessBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Same object as rootView, taken from the root rather than found by id.
     */
    @NonNull
    public final RelativeLayout main;

    @NonNull
    public final LinearLayout mainDialog;

    @NonNull
    public final ThemeImageView signTopBanner;

    @NonNull
    public final ThemeImageView topBanner;

    @NonNull
    public final TextView tvDesc;

    @NonNull
    public final ThemeTextView tvLabel;

    /**
     * Only bind calls this, after every lookup has returned a view.
     */
    private DialogSigninSuccessBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout main, @NonNull LinearLayout mainDialog,
            @NonNull ThemeImageView signTopBanner, @NonNull ThemeImageView topBanner,
            @NonNull TextView tvDesc, @NonNull ThemeTextView tvLabel) {
        this.rootView = rootView;
        this.main = main;
        this.mainDialog = mainDialog;
        this.signTopBanner = signTopBanner;
        this.topBanner = topBanner;
        this.tvDesc = tvDesc;
        this.tvLabel = tvLabel;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * No parent, so the root is neither attached nor given container layout params.
     */
    @NonNull
    public static DialogSigninSuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent must be non-null when attachToParent is true, since it is used to add the view.
     */
    @NonNull
    public static DialogSigninSuccessBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching by hand keeps the inflater's return value the layout root, which is what bind
        // expects.
        View root = inflater.inflate(LayoutRes2.dialog_signin_success, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSigninSuccessBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        missingId: {
            // The cast runs before any lookup, so a root that is not a RelativeLayout fails here
            // with ClassCastException before any id is checked. id is still unassigned at this
            // point, which is allowed because the first break follows the assignment of
            // ViewIds.main_dialog.
            RelativeLayout main = (RelativeLayout) rootView;

            // Lookups run main_dialog, sign_top_banner, top_banner, tv_desc, tv_label; if only
            // tv_desc is missing, id ends as ViewIds.tv_desc.
            id = ViewIds.main_dialog;
            LinearLayout mainDialog = ViewBindings.findChildViewById(rootView, id);
            if (mainDialog == null) {
                break missingId;
            }

            id = ViewIds.sign_top_banner;
            ThemeImageView signTopBanner = ViewBindings.findChildViewById(rootView, id);
            if (signTopBanner == null) {
                break missingId;
            }

            id = ViewIds.top_banner;
            ThemeImageView topBanner = ViewBindings.findChildViewById(rootView, id);
            if (topBanner == null) {
                break missingId;
            }

            id = ViewIds.tv_desc;
            TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
            if (tvDesc == null) {
                break missingId;
            }

            id = ViewIds.tv_label;
            ThemeTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
            if (tvLabel == null) {
                break missingId;
            }

            return new DialogSigninSuccessBinding((RelativeLayout) rootView, main, mainDialog,
                    signTopBanner, topBanner, tvDesc, tvLabel);
        }
        // An id with no resource name makes getResourceName throw Resources.NotFoundException
        // before the NullPointerException is built.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
