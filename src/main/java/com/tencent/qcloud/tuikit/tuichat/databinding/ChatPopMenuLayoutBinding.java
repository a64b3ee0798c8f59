/*
 * Gives typed access to a pop-menu layout whose LinearLayout root holds a RecyclerView and a
 * FrameLayout. inflate builds the tree and passes its root to bind, which finds
 * chat_pop_menu_content_view and react_frame by id. The menuContentLayout field is not looked up;
 * it is the root itself, so it and getRoot return the same LinearLayout.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.tuichat.R;

public final class ChatPopMenuLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView chatPopMenuContentView;

    @NonNull
    public final LinearLayout menuContentLayout;

    @NonNull
    public final FrameLayout reactFrame;

    private ChatPopMenuLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView chatPopMenuContentView, @NonNull LinearLayout menuContentLayout,
            @NonNull FrameLayout reactFrame) {
        this.rootView = rootView;
        this.chatPopMenuContentView = chatPopMenuContentView;
        this.menuContentLayout = menuContentLayout;
        this.reactFrame = reactFrame;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatPopMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatPopMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done by the addView below rather than by the inflater, and it needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.chat_pop_menu_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatPopMenuLayoutBinding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block; its id is then reported.
        int id;
        missingId: {
            id = R.id.chat_pop_menu_content_view;
            RecyclerView chatPopMenuContentView = ViewBindings.findChildViewById(rootView, id);
            if (chatPopMenuContentView == null) {
                break missingId;
            }

            // menuContentLayout is the root, so it is taken by casting rather than by a child
            // lookup, which searches only below the root. This step cannot fail for a missing id,
            // only with a ClassCastException.
            LinearLayout menuContentLayout = (LinearLayout) rootView;

            id = R.id.react_frame;
            FrameLayout reactFrame = ViewBindings.findChildViewById(rootView, id);
            if (reactFrame == null) {
                break missingId;
            }

            return new ChatPopMenuLayoutBinding((LinearLayout) rootView, chatPopMenuContentView,
                    menuContentLayout, reactFrame);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
