/*
 * Binds the comic_detail_challenge layout, whose ConstraintLayout root holds one ChallengeItem.
 * inflate creates the view and passes it to bind, which requires the challenge child and throws
 * with its resource name if it is missing. Otherwise bind builds the binding around the root.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.challenge.view.ChallengeItem;

public final class ComicDetailChallengeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ChallengeItem challenge;

    /**
     * The constructor is private, so every instance comes from bind with a non-null challenge.
     */
    private ComicDetailChallengeBinding(@NonNull ConstraintLayout rootView,
            @NonNull ChallengeItem challenge) {
        this.rootView = rootView;
        this.challenge = challenge;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ComicDetailChallengeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ComicDetailChallengeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params. Attaching happens below and needs a non-null
        // parent when requested.
        View root = inflater.inflate(LayoutRes2.comic_detail_challenge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ComicDetailChallengeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The single lookup decides success. On failure id still holds ViewIds.challenge for
            // the message below.
            id = ViewIds.challenge;
            ChallengeItem challenge = ViewBindings.findChildViewById(rootView, id);
            if (challenge == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout fails at this cast with ClassCastException.
            return new ComicDetailChallengeBinding((ConstraintLayout) rootView, challenge);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
