/*
 * Wraps the activity_video_preview layout as typed view fields. inflate turns the layout into a
 * tree and passes its root to bind. bind looks up ten child views by ID, in the same order as the
 * constructor parameters, and builds the binding only when every lookup succeeds. The binding only
 * holds references: it sets no listeners and changes no view state, leaving the VideoView, SeekBar
 * and the rest for the caller to configure.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutIdConstants;
import com.qq.ac.android.ViewIdConstants;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class ActivityVideoPreviewBinding implements ViewBinding {
    /**
     * Inflated root, returned by getRoot as a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * None of the public fields can be null, because bind throws before construction if any lookup
     * returns null.
     */
    @NonNull
    public final LinearLayout actionbarBack;

    @NonNull
    public final LinearLayout actionbarBtn;

    @NonNull
    public final ThemeIcon actionbarIcon;

    @NonNull
    public final T13TextView actionbarText;

    @NonNull
    public final TextView curTime;

    @NonNull
    public final ImageView playIcon;

    @NonNull
    public final SeekBar seekBar;

    @NonNull
    public final TextView totalTime;

    @NonNull
    public final FrameLayout videoContainer;

    @NonNull
    public final VideoView videoView;

    /**
     * Private: the only route to an instance is bind, which validates all ten views first.
     */
    private ActivityVideoPreviewBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout actionbarBack, @NonNull LinearLayout actionbarBtn,
            @NonNull ThemeIcon actionbarIcon, @NonNull T13TextView actionbarText,
            @NonNull TextView curTime, @NonNull ImageView playIcon, @NonNull SeekBar seekBar,
            @NonNull TextView totalTime, @NonNull FrameLayout videoContainer,
            @NonNull VideoView videoView) {
        this.rootView = rootView;
        this.actionbarBack = actionbarBack;
        this.actionbarBtn = actionbarBtn;
        this.actionbarIcon = actionbarIcon;
        this.actionbarText = actionbarText;
        this.curTime = curTime;
        this.playIcon = playIcon;
        this.seekBar = seekBar;
        this.totalTime = totalTime;
        this.videoContainer = videoContainer;
        this.videoView = videoView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Detached inflate; the caller must place the returned root into a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVideoPreviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false makes inflate return the layout's root, which bind expects. parent
        // contributes only layout params.
        View root = inflater.inflate(LayoutIdConstants.activity_video_preview, parent, false);
        if (attachToParent) {
            // parent must be non-null here, since addView is invoked on it whenever attachToParent
            // is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVideoPreviewBinding bind(@NonNull View rootView) {
        // A missing child view leaves the block with its ID for the error message.
        int id;
        // Each break leaves this labeled block with id still set to the constant just tried,
        // skipping the constructor.
        missingId: {
            id = ViewIdConstants.actionbarBack;
            // findChildViewById returns a generic type, so the assignment casts it. A view of the
            // wrong class under this ID throws ClassCastException rather than breaking out.
            LinearLayout actionbarBack = ViewBindings.findChildViewById(rootView, id);
            if (actionbarBack == null) {
                break missingId;
            }

            id = ViewIdConstants.actionbarBtn;
            LinearLayout actionbarBtn = ViewBindings.findChildViewById(rootView, id);
            if (actionbarBtn == null) {
                break missingId;
            }

            id = ViewIdConstants.actionbarIcon;
            ThemeIcon actionbarIcon = ViewBindings.findChildViewById(rootView, id);
            if (actionbarIcon == null) {
                break missingId;
            }

            id = ViewIdConstants.actionbarText;
            T13TextView actionbarText = ViewBindings.findChildViewById(rootView, id);
            if (actionbarText == null) {
                break missingId;
            }

            id = ViewIdConstants.curTime;
            TextView curTime = ViewBindings.findChildViewById(rootView, id);
            if (curTime == null) {
                break missingId;
            }

            id = ViewIdConstants.playIcon;
            ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
            if (playIcon == null) {
                break missingId;
            }

            id = ViewIdConstants.seekBar;
            SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
            if (seekBar == null) {
                break missingId;
            }

            id = ViewIdConstants.totalTime;
            TextView totalTime = ViewBindings.findChildViewById(rootView, id);
            if (totalTime == null) {
                break missingId;
            }

            id = ViewIdConstants.videoContainer;
            FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
            if (videoContainer == null) {
                break missingId;
            }

            // VideoView is the last lookup. Reaching the return below means all ten views were
            // found.
            id = ViewIdConstants.videoView;
            VideoView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            // Casting rootView throws ClassCastException if the layout's top element is not a
            // RelativeLayout.
            return new ActivityVideoPreviewBinding((RelativeLayout) rootView, actionbarBack,
                    actionbarBtn, actionbarIcon, actionbarText, curTime, playIcon, seekBar,
                    totalTime, videoContainer, videoView);
        }
        // For example, if seekBar is absent, id holds ViewIdConstants.seekBar, the message carries
        // its resource name, and totalTime, videoContainer and videoView are never looked up.
        // getResourceName throws Resources.NotFoundException for an ID these resources do not
        // know.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first absent view is named, even if several are missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
