/*
 * Binds the views of the LayoutRes2.reading_menu_danmu_set_vertical_layout layout to typed final
 * fields, so callers reach them without repeated lookups. The constructor is private, so instances
 * come only from inflate or bind. inflate builds the view tree and hands its root to bind. bind
 * looks up fifteen child views by ID in a fixed order and builds the object only when every one is
 * present; otherwise it throws, naming the first missing ID. The root must be a RelativeLayout,
 * and getRoot returns that same root.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.ScaleSeekBar;
import com.qq.ac.android.view.themeview.ThemeLine;

/**
 * 弹幕设置界面
 */
public final class ReadingMenuDanmuSetVerticalLayoutBinding implements ViewBinding {

    /**
     * Held privately and exposed only through getRoot; it is the same view object that bind
     * received, cast to RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView alphaMsg;

    @NonNull
    public final TextView alphaText;

    @NonNull
    public final ThemeLine line;

    /**
     * Unlike the size, speed and trajectory bars, this one is declared as a plain SeekBar. If the
     * view with this ID in the layout is not a SeekBar, the assignment in bind throws
     * ClassCastException.
     */
    @NonNull
    public final SeekBar seekbarAlpha;

    @NonNull
    public final ScaleSeekBar seekbarSize;

    @NonNull
    public final ScaleSeekBar seekbarSpeed;

    @NonNull
    public final ScaleSeekBar seekbarTrajectory;

    @NonNull
    public final TextView sizeMsg;

    @NonNull
    public final TextView sizeText;

    @NonNull
    public final TextView speedMsg;

    @NonNull
    public final TextView speedText;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView trajectoryMsg;

    @NonNull
    public final TextView trajectoryText;

    @NonNull
    public final ConstraintLayout viewDanmuSet;

    /**
     * Private, so every instance comes from bind, which only calls this after checking that each
     * argument is non-null. The arguments are stored unchanged, and since all fields are final
     * none is reassigned later.
     */
    private ReadingMenuDanmuSetVerticalLayoutBinding(@NonNull RelativeLayout rootView,
                                                     @NonNull TextView alphaMsg,
                                                     @NonNull TextView alphaText,
                                                     @NonNull ThemeLine line,
                                                     @NonNull SeekBar seekbarAlpha,
                                                     @NonNull ScaleSeekBar seekbarSize,
                                                     @NonNull ScaleSeekBar seekbarSpeed,
                                                     @NonNull ScaleSeekBar seekbarTrajectory,
                                                     @NonNull TextView sizeMsg,
                                                     @NonNull TextView sizeText,
                                                     @NonNull TextView speedMsg,
                                                     @NonNull TextView speedText,
                                                     @NonNull TextView title,
                                                     @NonNull TextView trajectoryMsg,
                                                     @NonNull TextView trajectoryText,
                                                     @NonNull ConstraintLayout viewDanmuSet) {
        this.rootView = rootView;
        this.alphaMsg = alphaMsg;
        this.alphaText = alphaText;
        this.line = line;
        this.seekbarAlpha = seekbarAlpha;
        this.seekbarSize = seekbarSize;
        this.seekbarSpeed = seekbarSpeed;
        this.seekbarTrajectory = seekbarTrajectory;
        this.sizeMsg = sizeMsg;
        this.sizeText = sizeText;
        this.speedMsg = speedMsg;
        this.speedText = speedText;
        this.title = title;
        this.trajectoryMsg = trajectoryMsg;
        this.trajectoryText = trajectoryText;
        this.viewDanmuSet = viewDanmuSet;
    }

    /**
     * Returns the root that was passed to bind, so for an instance made by inflate it is the top
     * of the whole inflated tree.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Same as passing a null parent and false. With no parent, LayoutInflater cannot build
     * LayoutParams for the root, so its layout_ attributes are dropped, and the caller must attach
     * the returned root itself.
     */
    @NonNull
    public static ReadingMenuDanmuSetVerticalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; when it is true, parent.addView is
     * called on it.
     */
    @NonNull
    public static ReadingMenuDanmuSetVerticalLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false so the call returns the layout's own root rather
        // than the parent; the parent, if given, only supplies LayoutParams for that root.
        View root = inflater.inflate(LayoutRes2.reading_menu_danmu_set_vertical_layout, parent, false);
        // Attaching here, after inflation, keeps root as the view handed to bind. Passing true to
        // inflater.inflate would return parent instead, and bind would then search and cast the
        // wrong view.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns a binding only if all fifteen children exist under rootView. Otherwise it throws
     * NullPointerException, and it throws ClassCastException if a found view, or rootView itself,
     * has an incompatible type.
     */
    @NonNull
    public static ReadingMenuDanmuSetVerticalLayoutBinding bind(@NonNull View rootView) {
        // Set before each lookup, so after any break it still holds the ID of the view that was
        // not found.
        int id;
        // Each failed lookup breaks out of this labeled block to the error code below; only the
        // return at its end leaves the method normally.
        missingId: {
            id = ViewIds.alpha_msg;
            // findChildViewById searches rootView's descendants and returns null when no view has
            // this ID; the result is cast to the declared type at this assignment.
            TextView alphaMsg = ViewBindings.findChildViewById(rootView, id);
            if (alphaMsg == null) {
                break missingId;
            }

            id = ViewIds.alpha_text;
            TextView alphaText = ViewBindings.findChildViewById(rootView, id);
            if (alphaText == null) {
                break missingId;
            }

            id = ViewIds.line;
            ThemeLine line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = ViewIds.seekbar_alpha;
            SeekBar seekbarAlpha = ViewBindings.findChildViewById(rootView, id);
            if (seekbarAlpha == null) {
                break missingId;
            }

            id = ViewIds.seekbar_size;
            ScaleSeekBar seekbarSize = ViewBindings.findChildViewById(rootView, id);
            if (seekbarSize == null) {
                break missingId;
            }

            id = ViewIds.seekbar_speed;
            ScaleSeekBar seekbarSpeed = ViewBindings.findChildViewById(rootView, id);
            if (seekbarSpeed == null) {
                break missingId;
            }

            id = ViewIds.seekbar_trajectory;
            ScaleSeekBar seekbarTrajectory = ViewBindings.findChildViewById(rootView, id);
            if (seekbarTrajectory == null) {
                break missingId;
            }

            id = ViewIds.size_msg;
            TextView sizeMsg = ViewBindings.findChildViewById(rootView, id);
            if (sizeMsg == null) {
                break missingId;
            }

            id = ViewIds.size_text;
            TextView sizeText = ViewBindings.findChildViewById(rootView, id);
            if (sizeText == null) {
                break missingId;
            }

            id = ViewIds.speed_msg;
            TextView speedMsg = ViewBindings.findChildViewById(rootView, id);
            if (speedMsg == null) {
                break missingId;
            }

            id = ViewIds.speed_text;
            TextView speedText = ViewBindings.findChildViewById(rootView, id);
            if (speedText == null) {
                break missingId;
            }

            id = ViewIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ViewIds.trajectory_msg;
            TextView trajectoryMsg = ViewBindings.findChildViewById(rootView, id);
            if (trajectoryMsg == null) {
                break missingId;
            }

            id = ViewIds.trajectory_text;
            TextView trajectoryText = ViewBindings.findChildViewById(rootView, id);
            if (trajectoryText == null) {
                break missingId;
            }

            id = ViewIds.view_danmu_set;
            ConstraintLayout viewDanmuSet = ViewBindings.findChildViewById(rootView, id);
            if (viewDanmuSet == null) {
                break missingId;
            }

            // Reached only when all fifteen lookups succeeded. The RelativeLayout cast throws
            // ClassCastException for any other root type. Nine parameters are TextView, such as
            // sizeMsg and sizeText side by side, so argument order alone ties each of them to its
            // field.
            return new ReadingMenuDanmuSetVerticalLayoutBinding((RelativeLayout) rootView, alphaMsg,
                    alphaText, line, seekbarAlpha, seekbarSize, seekbarSpeed, seekbarTrajectory,
                    sizeMsg, sizeText, speedMsg, speedText, title, trajectoryMsg,
                    trajectoryText, viewDanmuSet);
        }
        // Reached only after a break, with id holding the first ID in lookup order that was
        // missing. If the views for ViewIds.size_msg and ViewIds.title were both absent, size_msg
        // is reported because it is checked first.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing instead of returning null keeps bind's @NonNull result. getResourceName itself
        // throws Resources.NotFoundException if id is not a known resource.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
