/*
 * Looks up the views of the comment-editing screen layout by ID and keeps them in typed public
 * fields so callers avoid repeated findViewById calls and casts. Both inflate overloads build the
 * view tree from the layout resource and pass its root to bind, which resolves every required
 * child and constructs the binding. If any required child is absent, bind throws instead of
 * returning a partial binding, so every field of a returned instance is non-null. The root view is
 * held privately and exposed through getRoot.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.SuperTagEditText;
import com.qq.ac.android.view.themeview.ThemeActionBar;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.uistandard.text.T15TextView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class ActivityCommentBaseBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ThemeActionBar actionBar;

    @NonNull
    public final LinearLayout actionBarBack;

    @NonNull
    public final SuperTagEditText editContent;

    @NonNull
    public final LinearLayout emotionBtn;

    @NonNull
    public final RelativeLayout emotionContainer;

    @NonNull
    public final ThemeIcon emotionIcon;

    @NonNull
    public final RelativeLayout mainContainer;

    /**
     * Not looked up by ID: bind fills this with the root view itself, so it is the same object
     * that getRoot returns.
     */
    @NonNull
    public final RelativeLayout parentView;

    @NonNull
    public final LoadingCat placeholderLoading;

    @NonNull
    public final T15TextView publishBtn;

    @NonNull
    public final T17TextView tvActionbarTitle;

    private ActivityCommentBaseBinding(@NonNull RelativeLayout rootView,
            @NonNull ThemeActionBar actionBar, @NonNull LinearLayout actionBarBack,
            @NonNull SuperTagEditText editContent, @NonNull LinearLayout emotionBtn,
            @NonNull RelativeLayout emotionContainer, @NonNull ThemeIcon emotionIcon,
            @NonNull RelativeLayout mainContainer, @NonNull RelativeLayout parentView,
            @NonNull LoadingCat placeholderLoading, @NonNull T15TextView publishBtn,
            @NonNull T17TextView tvActionbarTitle) {
        this.rootView = rootView;
        this.actionBar = actionBar;
        this.actionBarBack = actionBarBack;
        this.editContent = editContent;
        this.emotionBtn = emotionBtn;
        this.emotionContainer = emotionContainer;
        this.emotionIcon = emotionIcon;
        this.mainContainer = mainContainer;
        this.parentView = parentView;
        this.placeholderLoading = placeholderLoading;
        this.publishBtn = publishBtn;
        this.tvActionbarTitle = tvActionbarTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCommentBaseBinding inflate(@NonNull LayoutInflater inflater) {
        // Passing no parent means the root's layout parameters are not resolved against any
        // container and the view is left unattached; the caller must add getRoot() to a window or
        // container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCommentBaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always passes false and attaches afterwards, so the root is what comes back
        // rather than the parent. When attachToParent is true, parent must be non-null or the
        // addView call throws.
        View root = inflater.inflate(R.layout.activity_comment_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCommentBaseBinding bind(@NonNull View rootView) {
        // Set before each lookup so that, on any break, it holds the ID of the view that was not
        // found, and the exception message names that exact view.
        int id;
        // Every break leaves this labeled block and skips the constructor, falling through to the
        // throw below; only a run where all lookups succeed reaches the return.
        missingId: {
            id = R.id.actionBar;
            ThemeActionBar actionBar = rootView.findViewById(R.id.actionBar);
            if (actionBar == null) {
                break missingId;
            }

            // The lookups run in a fixed order, so when several views are missing, the exception
            // reports only the first one in this sequence.
            id = R.id.actionBarBack;
            LinearLayout actionBarBack = rootView.findViewById(R.id.actionBarBack);
            if (actionBarBack == null) {
                break missingId;
            }

            id = R.id.editContent;
            SuperTagEditText editContent = rootView.findViewById(R.id.editContent);
            if (editContent == null) {
                break missingId;
            }

            id = R.id.emotionBtn;
            LinearLayout emotionBtn = rootView.findViewById(R.id.emotionBtn);
            if (emotionBtn == null) {
                break missingId;
            }

            id = R.id.emotionContainer;
            RelativeLayout emotionContainer = rootView.findViewById(R.id.emotionContainer);
            if (emotionContainer == null) {
                break missingId;
            }

            id = R.id.emotionIcon;
            ThemeIcon emotionIcon = rootView.findViewById(R.id.emotionIcon);
            if (emotionIcon == null) {
                break missingId;
            }

            id = R.id.mainContainer;
            RelativeLayout mainContainer = rootView.findViewById(R.id.mainContainer);
            if (mainContainer == null) {
                break missingId;
            }

            // Cast without a check: a root that is not a RelativeLayout fails here with
            // ClassCastException rather than the missing-view exception.
            RelativeLayout parentView = (RelativeLayout) rootView;

            id = R.id.placeholderLoading;
            LoadingCat placeholderLoading = rootView.findViewById(R.id.placeholderLoading);
            if (placeholderLoading == null) {
                break missingId;
            }

            id = R.id.publishBtn;
            T15TextView publishBtn = rootView.findViewById(R.id.publishBtn);
            if (publishBtn == null) {
                break missingId;
            }

            id = R.id.tv_actionbar_title;
            T17TextView tvActionbarTitle = rootView.findViewById(R.id.tv_actionbar_title);
            if (tvActionbarTitle == null) {
                break missingId;
            }

            // The root is cast again for the private root field, so rootView and parentView end up
            // referring to the same instance.
            return new ActivityCommentBaseBinding((RelativeLayout) rootView, actionBar,
                    actionBarBack, editContent, emotionBtn, emotionContainer, emotionIcon,
                    mainContainer, parentView, placeholderLoading, publishBtn, tvActionbarTitle);
        }
        // Converts the integer ID into its full resource name, in the form package:type/entry, so
        // the message stays readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
