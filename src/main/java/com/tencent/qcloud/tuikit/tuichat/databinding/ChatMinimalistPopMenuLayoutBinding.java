/*
 * Wraps the inflated pop-menu layout in a holder of typed view references. The inflate overloads
 * build the view tree from the layout resource and pass its root to bind. bind looks up seven
 * descendants by id and hands them, with the root, to the private constructor. It throws as soon
 * as one lookup fails, so any instance it returns has every final field set and callers need no
 * null checks.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.tuichat.R;

public final class ChatMinimalistPopMenuLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout actionArea;

    @NonNull
    public final RecyclerView chatPopMenuActionView;

    @NonNull
    public final RelativeLayout dialogContentLayout;

    @NonNull
    public final FrameLayout messageFrame;

    @NonNull
    public final LinearLayout moreBtn;

    @NonNull
    public final FrameLayout reactionArea;

    @NonNull
    public final ScrollView scrollContainer;

    /**
     * Private, so bind is the only way to build an instance and its presence checks cannot be
     * skipped.
     */
    private ChatMinimalistPopMenuLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull LinearLayout actionArea, @NonNull RecyclerView chatPopMenuActionView,
            @NonNull RelativeLayout dialogContentLayout, @NonNull FrameLayout messageFrame,
            @NonNull LinearLayout moreBtn, @NonNull FrameLayout reactionArea,
            @NonNull ScrollView scrollContainer) {
        this.rootView = rootView;
        this.actionArea = actionArea;
        this.chatPopMenuActionView = chatPopMenuActionView;
        this.dialogContentLayout = dialogContentLayout;
        this.messageFrame = messageFrame;
        this.moreBtn = moreBtn;
        this.reactionArea = reactionArea;
        this.scrollContainer = scrollContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatMinimalistPopMenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatMinimalistPopMenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root's layout params are built for it. Attaching is
        // always false here and is done by hand below, so both choices follow the same path.
        View root = inflater.inflate(R.layout.chat_minimalist_pop_menu_layout, parent, false);
        // With attachToParent true the parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatMinimalistPopMenuLayoutBinding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block; its id is then reported.
        int id;
        missingId: {
            id = R.id.action_area;
            LinearLayout actionArea = ViewBindings.findChildViewById(rootView, id);
            if (actionArea == null) {
                break missingId;
            }

            id = R.id.chat_pop_menu_action_view;
            RecyclerView chatPopMenuActionView = ViewBindings.findChildViewById(rootView, id);
            if (chatPopMenuActionView == null) {
                break missingId;
            }

            id = R.id.dialog_content_layout;
            RelativeLayout dialogContentLayout = ViewBindings.findChildViewById(rootView, id);
            if (dialogContentLayout == null) {
                break missingId;
            }

            id = R.id.message_frame;
            FrameLayout messageFrame = ViewBindings.findChildViewById(rootView, id);
            if (messageFrame == null) {
                break missingId;
            }

            id = R.id.more_btn;
            LinearLayout moreBtn = ViewBindings.findChildViewById(rootView, id);
            if (moreBtn == null) {
                break missingId;
            }

            id = R.id.reaction_area;
            FrameLayout reactionArea = ViewBindings.findChildViewById(rootView, id);
            if (reactionArea == null) {
                break missingId;
            }

            id = R.id.scroll_container;
            ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }

            // The cast needs the layout's top element to be a FrameLayout; any other root type
            // fails here with a ClassCastException.
            return new ChatMinimalistPopMenuLayoutBinding((FrameLayout) rootView, actionArea,
                    chatPopMenuActionView, dialogContentLayout, messageFrame, moreBtn,
                    reactionArea, scrollContainer);
        }
        // id still holds the value assigned just before the failed lookup, so this resolves the
        // missing view's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
