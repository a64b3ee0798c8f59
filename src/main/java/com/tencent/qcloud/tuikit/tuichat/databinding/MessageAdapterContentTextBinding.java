/*
 * Wraps the message_adapter_content_text layout in a typed holder for a message body TextView
 * inside a root FrameLayout, and exposes that root a second time as textFrame. Both inflate
 * overloads end in bind, which also accepts a root inflated elsewhere; bind resolves the one child
 * by id and fails at once if it is absent.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.tuichat.R;

public final class MessageAdapterContentTextBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView msgBodyTv;

    @NonNull
    public final FrameLayout textFrame;

    private MessageAdapterContentTextBinding(@NonNull FrameLayout rootView, @NonNull TextView msgBodyTv,
                                             @NonNull FrameLayout textFrame) {
        this.rootView = rootView;
        this.msgBodyTv = msgBodyTv;
        this.textFrame = textFrame;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageAdapterContentTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageAdapterContentTextBinding inflate(@NonNull LayoutInflater inflater,
                                                           @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is always false here and done by hand below. The parent can still supply
        // layout parameters during inflation, while the caller's flag decides whether the view
        // joins it.
        View root = inflater.inflate(R.layout.message_adapter_content_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageAdapterContentTextBinding bind(@NonNull View rootView) {
        int id;
        // A null lookup breaks out of this labelled block with id still set to the failing lookup,
        // so the code after the block can name that resource in the exception.
        missingId: {
            id = R.ViewIds.msg_body_tv;
            TextView msgBodyTv = ViewBindings.findChildViewById(rootView, id);
            if (msgBodyTv == null) {
                break missingId;
            }

            // textFrame is the root view, so the layout root must be a FrameLayout or this cast
            // throws ClassCastException instead of the missing-view error.
            FrameLayout textFrame = (FrameLayout) rootView;

            return new MessageAdapterContentTextBinding((FrameLayout) rootView, msgBodyTv, textFrame);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
