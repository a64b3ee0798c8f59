/*
 * Holds the single ImageView of a title extension item together with its FrameLayout root. inflate
 * creates the view tree and hands the root to bind. bind looks up extension_item among the root's
 * descendants and throws, naming that id, if it is absent.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.tuichat.R;

public final class ChatMinimalistTitleExtensionItemLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView extensionItem;

    private ChatMinimalistTitleExtensionItemLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView extensionItem) {
        this.rootView = rootView;
        this.extensionItem = extensionItem;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatMinimalistTitleExtensionItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatMinimalistTitleExtensionItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the root's layout params here; attachment happens below, and a
        // true flag requires a non-null parent.
        View root = inflater.inflate(R.layout.chat_minimalist_title_extension_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatMinimalistTitleExtensionItemLayoutBinding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block; its id is then reported.
        int id;
        missingId: {
            id = R.id.extension_item;
            // With only one lookup, a failure here always reports extension_item.
            ImageView extensionItem = ViewBindings.findChildViewById(rootView, id);
            if (extensionItem == null) {
                break missingId;
            }

            // The top element of the layout must be a FrameLayout for this cast to succeed.
            return new ChatMinimalistTitleExtensionItemLayoutBinding((FrameLayout) rootView, extensionItem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // The exception carries the full resource name from getResourceName rather than the bare
        // numeric id.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
