/*
 * Wraps the message_adapter_virtual_chat_system layout, which has a root LinearLayout, two
 * TextViews for tip content and description, and a nested LinearLayout container. The inflate
 * overloads funnel into bind. bind looks up the three children in a fixed order and stops at the
 * first one that is missing, so a layout lacking several ids reports only the earliest of them.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.tuichat.R;

public final class MessageAdapterVirtualChatSystemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView chatTvTipsContent;

    @NonNull
    public final TextView chatTvTipsDesc;

    @NonNull
    public final LinearLayout llTipsContainer;

    private MessageAdapterVirtualChatSystemBinding(@NonNull LinearLayout rootView,
                                                   @NonNull TextView chatTvTipsContent, @NonNull TextView chatTvTipsDesc,
                                                   @NonNull LinearLayout llTipsContainer) {
        this.rootView = rootView;
        this.chatTvTipsContent = chatTvTipsContent;
        this.chatTvTipsDesc = chatTvTipsDesc;
        this.llTipsContainer = llTipsContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageAdapterVirtualChatSystemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has no container to build layout parameters from, so the
        // root's own layout attributes are not applied; use the three-argument form when a parent
        // is known.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageAdapterVirtualChatSystemBinding inflate(@NonNull LayoutInflater inflater,
                                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is never attached during inflation; attachToParent alone decides the addView
        // call below.
        View root = inflater.inflate(R.layout.message_adapter_virtual_chat_system, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageAdapterVirtualChatSystemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its id, then breaks out of this block on null. For example, if
        // chat_tv_tips_desc is absent, id holds that id and the message names it.
        missingId: {
            id = R.ViewIds.chat_tv_tips_content;
            TextView chatTvTipsContent = ViewBindings.findChildViewById(rootView, id);
            if (chatTvTipsContent == null) {
                break missingId;
            }

            id = R.ViewIds.chat_tv_tips_desc;
            TextView chatTvTipsDesc = ViewBindings.findChildViewById(rootView, id);
            if (chatTvTipsDesc == null) {
                break missingId;
            }

            id = R.ViewIds.ll_tips_container;
            // llTipsContainer is looked up as a child by its own id and is distinct from the root,
            // which is cast separately below.
            LinearLayout llTipsContainer = ViewBindings.findChildViewById(rootView, id);
            if (llTipsContainer == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a layout whose root has another type fails here
            // with ClassCastException after all three children have been found.
            return new MessageAdapterVirtualChatSystemBinding((LinearLayout) rootView, chatTvTipsContent,
                    chatTvTipsDesc, llTipsContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
