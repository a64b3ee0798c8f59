/*
 * Binds a layout whose only element is a TextView: the root serves as both getRoot and the text
 * field, so no child lookup runs and bind cannot fail for a missing id.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.qcloud.tuikit.tuichat.R;

public final class ChatMinimalistTextLayoutBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView text;

    private ChatMinimalistTextLayoutBinding(@NonNull TextView rootView, @NonNull TextView text) {
        this.rootView = rootView;
        this.text = text;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatMinimalistTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatMinimalistTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.chat_minimalist_text_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatMinimalistTextLayoutBinding bind(@NonNull View rootView) {
        // Only a null root is rejected here, with a NullPointerException whose message is just the
        // parameter name.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // text and rootView are the same object; a root that is not a TextView throws a
        // ClassCastException on this cast.
        TextView text = (TextView) rootView;

        return new ChatMinimalistTextLayoutBinding((TextView) rootView, text);
    }
}
