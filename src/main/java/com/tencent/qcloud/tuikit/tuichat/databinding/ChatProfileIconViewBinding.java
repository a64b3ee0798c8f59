/*
 * Binds a profile icon layout whose RelativeLayout root wraps a SynthesizedImageView. bind looks
 * up profile_icon among the root's descendants and throws with its resource name if it is absent.
 * It reuses the root as profileIconGroup, so that field and getRoot refer to the same view.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.timcommon.component.gatherimage.SynthesizedImageView;
import com.tencent.qcloud.tuikit.tuichat.R;

public final class ChatProfileIconViewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final SynthesizedImageView profileIcon;

    @NonNull
    public final RelativeLayout profileIconGroup;

    private ChatProfileIconViewBinding(@NonNull RelativeLayout rootView,
            @NonNull SynthesizedImageView profileIcon, @NonNull RelativeLayout profileIconGroup) {
        this.rootView = rootView;
        this.profileIcon = profileIcon;
        this.profileIconGroup = profileIconGroup;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatProfileIconViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatProfileIconViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only; with attachToParent true the root is added
        // below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.chat_profile_icon_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatProfileIconViewBinding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block; its id is then reported.
        int id;
        missingId: {
            id = R.id.profile_icon;
            // A view with this id that is not a SynthesizedImageView fails with a
            // ClassCastException on assignment rather than reaching the missing-id path.
            SynthesizedImageView profileIcon = ViewBindings.findChildViewById(rootView, id);
            if (profileIcon == null) {
                break missingId;
            }

            // profileIconGroup is the root itself; a root that is not a RelativeLayout throws a
            // ClassCastException here, before the constructor runs.
            RelativeLayout profileIconGroup = (RelativeLayout) rootView;

            return new ChatProfileIconViewBinding((RelativeLayout) rootView, profileIcon,
                    profileIconGroup);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
