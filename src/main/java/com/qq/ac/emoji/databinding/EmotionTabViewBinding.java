/*
 * Binds the emotion tab layout, a FrameLayout root with a cover image and an icon image, to typed
 * fields. It uses the same path of detached inflate, optional addView, then bind. bind throws
 * naming the first of the two ids it cannot find.
 */
package com.qq.ac.emoji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.emoji.EmojiIdRes;
import com.qq.ac.emoji.EmojiLayoutRes;

public final class EmotionTabViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView coverImg;

    @NonNull
    public final ImageView icon;

    private EmotionTabViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView coverImg,
            @NonNull ImageView icon) {
        this.rootView = rootView;
        this.coverImg = coverImg;
        this.icon = icon;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EmotionTabViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmotionTabViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached. When attachToParent is true the root is added to parent below, and
        // parent must then be non-null.
        View root = inflater.inflate(EmojiLayoutRes.emotion_tab_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmotionTabViewBinding bind(@NonNull View rootView) {
        // Any missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = EmojiIdRes.cover_img;
            ImageView coverImg = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (coverImg == null) {
                break missingId;
            }

            // The icon uses the platform id android.R.id.icon rather than one from EmojiIdRes. A
            // missing icon is therefore reported under the platform package, as android:id/icon.
            id = android.R.id.icon;
            ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            // The FrameLayout cast runs only after both lookups succeed; any other root type
            // throws ClassCastException.
            return new EmotionTabViewBinding((FrameLayout) rootView, coverImg, icon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
