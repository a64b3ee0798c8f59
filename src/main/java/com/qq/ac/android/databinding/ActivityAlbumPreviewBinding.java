/*
 * Wraps the activity_album_preview layout as typed view fields. inflate builds the tree from the
 * layout and passes its root to bind. bind fetches seven child views by ID in constructor-argument
 * order and constructs the binding only if all seven are found. The root must be a RelativeLayout;
 * getRoot returns it, and the public fields give direct access to the children.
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

import com.qq.ac.android.LayoutIdConstants;
import com.qq.ac.android.ViewIdConstants;
import com.qq.ac.android.view.FixViewPager;
import com.qq.ac.android.view.themeview.ThemeIcon;

public final class ActivityAlbumPreviewBinding implements ViewBinding {
    /**
     * Inflated root, exposed only through getRoot with the narrowed RelativeLayout type.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout actionbar;

    @NonNull
    public final LinearLayout actionbarBack;

    @NonNull
    public final ThemeIcon actionbarIcon;

    @NonNull
    public final RelativeLayout chooseBtn;

    @NonNull
    public final TextView chooseText;

    @NonNull
    public final LinearLayout deleteBtn;

    @NonNull
    public final FixViewPager viewPager;

    /**
     * Only bind calls this, after checking each argument for null, so no public field is ever
     * null.
     */
    private ActivityAlbumPreviewBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout actionbar, @NonNull LinearLayout actionbarBack,
            @NonNull ThemeIcon actionbarIcon, @NonNull RelativeLayout chooseBtn,
            @NonNull TextView chooseText, @NonNull LinearLayout deleteBtn,
            @NonNull FixViewPager viewPager) {
        this.rootView = rootView;
        this.actionbar = actionbar;
        this.actionbarBack = actionbarBack;
        this.actionbarIcon = actionbarIcon;
        this.chooseBtn = chooseBtn;
        this.chooseText = chooseText;
        this.deleteBtn = deleteBtn;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAlbumPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach: the returned tree is detached until the caller adds it
        // somewhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAlbumPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so inflate returns the layout root rather than parent. parent
        // only supplies layout params here.
        View root = inflater.inflate(LayoutIdConstants.activity_album_preview, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, since addView is called on it
            // directly.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAlbumPreviewBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its ID for the error message.
        int id;
        // The first null lookup breaks out of this block and skips every later lookup and the
        // constructor.
        missingId: {
            // This is ViewIdConstants.actionbar in all lower case, a different Java constant from
            // the actionBar used by ActivityAlbumBinding.
            id = ViewIdConstants.actionbar;
            RelativeLayout actionbar = ViewBindings.findChildViewById(rootView, id);
            if (actionbar == null) {
                break missingId;
            }

            id = ViewIdConstants.actionbarBack;
            LinearLayout actionbarBack = ViewBindings.findChildViewById(rootView, id);
            if (actionbarBack == null) {
                break missingId;
            }

            id = ViewIdConstants.actionbarIcon;
            ThemeIcon actionbarIcon = ViewBindings.findChildViewById(rootView, id);
            if (actionbarIcon == null) {
                break missingId;
            }

            id = ViewIdConstants.chooseBtn;
            RelativeLayout chooseBtn = ViewBindings.findChildViewById(rootView, id);
            if (chooseBtn == null) {
                break missingId;
            }

            id = ViewIdConstants.chooseText;
            TextView chooseText = ViewBindings.findChildViewById(rootView, id);
            if (chooseText == null) {
                break missingId;
            }

            id = ViewIdConstants.deleteBtn;
            LinearLayout deleteBtn = ViewBindings.findChildViewById(rootView, id);
            if (deleteBtn == null) {
                break missingId;
            }

            id = ViewIdConstants.viewPager;
            // The generic lookup casts to FixViewPager on assignment, so a view of another class
            // under this ID throws ClassCastException instead of breaking out.
            FixViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // Casting rootView fails with ClassCastException if the layout's top element is not a
            // RelativeLayout.
            return new ActivityAlbumPreviewBinding((RelativeLayout) rootView, actionbar,
                    actionbarBack, actionbarIcon, chooseBtn, chooseText, deleteBtn, viewPager);
        }
        // id names the lookup that failed. For example, if deleteBtn is absent, the message
        // carries the deleteBtn entry and viewPager is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
