/*
 * Holds typed references to the views of the dialog_set_auto_buy layout, whose root is a
 * RelativeLayout. Callers either inflate the layout through one of the two inflate overloads, both
 * of which end in bind, or call bind directly on a view already inflated from that layout. bind
 * looks up each required child by id and builds the binding only when all of them are present;
 * otherwise it throws with the resource name of the first id it could not find. Every field is
 * final and points into that one view tree.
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
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeDialogBackground;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class DialogSetAutoBuyBinding implements ViewBinding {
    /**
     * Returned by getRoot; it is the same object as main, because bind passes the root cast to
     * RelativeLayout for both.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ThemeButton2 borrowBg;

    @NonNull
    public final ThemeImageView borrowSelect;

    @NonNull
    public final T17TextView cancel;

    @NonNull
    public final ThemeButton2 collBg;

    @NonNull
    public final ThemeImageView collSelect;

    /**
     * Not looked up by id: bind assigns the root view itself here, so main and getRoot() return
     * the same RelativeLayout.
     */
    @NonNull
    public final RelativeLayout main;

    @NonNull
    public final ThemeDialogBackground mainDialog;

    @NonNull
    public final RelativeLayout notUse;

    @NonNull
    public final ThemeButton2 notUseBg;

    @NonNull
    public final ThemeImageView notUseSelect;

    @NonNull
    public final T17TextView sure;

    @NonNull
    public final T13TextView title;

    /**
     * Each of the four option rows (useBorrow, useColl, notUse and useWelroTor) is bound as a
     * RelativeLayout container plus a ThemeButton2 background and a ThemeImageView marker, all
     * required by bind.
     */
    @NonNull
    public final RelativeLayout useBorrow;

    @NonNull
    public final RelativeLayout useColl;

    /**
     * Bound from the use_v_club id, and its background and marker below from use_v_club_bg and
     * use_v_club_select, so renaming those ids in the layout must be matched in bind.
     */
    @NonNull
    public final RelativeLayout useWelroTor;

    @NonNull
    public final ThemeButton2 useWelroTorBg;

    @NonNull
    public final ThemeImageView useWelroTorSelect;

    /**
     * Private, so instances come only from bind, which has checked every argument for null before
     * calling it.
     */
    private DialogSetAutoBuyBinding(@NonNull RelativeLayout rootView, @NonNull ThemeButton2 borrowBg,
            @NonNull ThemeImageView borrowSelect, @NonNull T17TextView cancel,
            @NonNull ThemeButton2 collBg, @NonNull ThemeImageView collSelect,
            @NonNull RelativeLayout main, @NonNull ThemeDialogBackground mainDialog,
            @NonNull RelativeLayout notUse, @NonNull ThemeButton2 notUseBg,
            @NonNull ThemeImageView notUseSelect, @NonNull T17TextView sure,
            @NonNull T13TextView title, @NonNull RelativeLayout useBorrow,
            @NonNull RelativeLayout useColl, @NonNull RelativeLayout useWelroTor,
            @NonNull ThemeButton2 useWelroTorBg, @NonNull ThemeImageView useWelroTorSelect) {
        this.rootView = rootView;
        this.borrowBg = borrowBg;
        this.borrowSelect = borrowSelect;
        this.cancel = cancel;
        this.collBg = collBg;
        this.collSelect = collSelect;
        this.main = main;
        this.mainDialog = mainDialog;
        this.notUse = notUse;
        this.notUseBg = notUseBg;
        this.notUseSelect = notUseSelect;
        this.sure = sure;
        this.title = title;
        this.useBorrow = useBorrow;
        this.useColl = useColl;
        this.useWelroTor = useWelroTor;
        this.useWelroTorBg = useWelroTorBg;
        this.useWelroTorSelect = useWelroTorSelect;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached; the caller must place getRoot() into a window or hierarchy itself.
     */
    @NonNull
    public static DialogSetAutoBuyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
     * view.
     */
    @NonNull
    public static DialogSetAutoBuyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The attach flag passed to the inflater is always false: parent only supplies layout
        // params, and attaching is done below so that the inflater returns the layout root that
        // bind expects rather than the parent it would return when attaching.
        View root = inflater.inflate(LayoutRes2.dialog_set_auto_buy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind throws here, a root already added to parent stays attached.
        return bind(root);
    }

    /**
     * Checks ids in the fixed order below, so when several are missing only the first in that
     * order is reported. A root that is not a RelativeLayout fails with ClassCastException once
     * the lookups reach the cast of the root.
     */
    @NonNull
    public static DialogSetAutoBuyBinding bind(@NonNull View rootView) {
        // Breaks out with the id of the first missing view.
        int id;
        // id is assigned before each lookup and left unchanged on break. For example, if borrow_bg
        // and borrow_select are found but cancel is not, the block exits with id equal to
        // ViewIds.cancel and no binding is built.
        missingId: {
            id = ViewIds.borrow_bg;
            // A view found under this id but of another class fails at this assignment with
            // ClassCastException, not through the null check.
            ThemeButton2 borrowBg = ViewBindings.findChildViewById(rootView, id);
            if (borrowBg == null) {
                break missingId;
            }

            id = ViewIds.borrow_select;
            ThemeImageView borrowSelect = ViewBindings.findChildViewById(rootView, id);
            if (borrowSelect == null) {
                break missingId;
            }

            id = ViewIds.cancel;
            T17TextView cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = ViewIds.coll_bg;
            ThemeButton2 collBg = ViewBindings.findChildViewById(rootView, id);
            if (collBg == null) {
                break missingId;
            }

            id = ViewIds.coll_select;
            ThemeImageView collSelect = ViewBindings.findChildViewById(rootView, id);
            if (collSelect == null) {
                break missingId;
            }

            // The cast comes after five lookups, so a missing view among those five is reported
            // before a wrong root type is.
            RelativeLayout main = (RelativeLayout) rootView;

            id = ViewIds.main_dialog;
            ThemeDialogBackground mainDialog = ViewBindings.findChildViewById(rootView, id);
            if (mainDialog == null) {
                break missingId;
            }

            id = ViewIds.not_use;
            RelativeLayout notUse = ViewBindings.findChildViewById(rootView, id);
            if (notUse == null) {
                break missingId;
            }

            id = ViewIds.not_use_bg;
            ThemeButton2 notUseBg = ViewBindings.findChildViewById(rootView, id);
            if (notUseBg == null) {
                break missingId;
            }

            id = ViewIds.not_use_select;
            ThemeImageView notUseSelect = ViewBindings.findChildViewById(rootView, id);
            if (notUseSelect == null) {
                break missingId;
            }

            id = ViewIds.sure;
            T17TextView sure = ViewBindings.findChildViewById(rootView, id);
            if (sure == null) {
                break missingId;
            }

            id = ViewIds.title;
            T13TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.use_borrow;
            RelativeLayout useBorrow = ViewBindings.findChildViewById(rootView, id);
            if (useBorrow == null) {
                break missingId;
            }

            id = ViewIds.use_coll;
            RelativeLayout useColl = ViewBindings.findChildViewById(rootView, id);
            if (useColl == null) {
                break missingId;
            }

            id = ViewIds.use_v_club;
            RelativeLayout useWelroTor = ViewBindings.findChildViewById(rootView, id);
            if (useWelroTor == null) {
                break missingId;
            }

            id = ViewIds.use_v_club_bg;
            ThemeButton2 useWelroTorBg = ViewBindings.findChildViewById(rootView, id);
            if (useWelroTorBg == null) {
                break missingId;
            }

            id = ViewIds.use_v_club_select;
            ThemeImageView useWelroTorSelect = ViewBindings.findChildViewById(rootView, id);
            if (useWelroTorSelect == null) {
                break missingId;
            }

            // Reached only when every lookup above returned a view.
            return new DialogSetAutoBuyBinding((RelativeLayout) rootView, borrowBg, borrowSelect,
                    cancel, collBg, collSelect, main, mainDialog, notUse, notUseBg, notUseSelect,
                    sure, title, useBorrow, useColl, useWelroTor, useWelroTorBg, useWelroTorSelect);
        }
        // getResourceName turns the numeric id into its package:type/entry name for the message;
        // it throws Resources.NotFoundException if the id has no name in these resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
