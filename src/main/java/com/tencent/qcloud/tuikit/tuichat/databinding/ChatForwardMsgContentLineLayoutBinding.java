package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.tencent.qcloud.tuikit.tuichat.R;

/**
 * Binding for chat_forward_msg_content_line_layout, one preview line of a forwarded-messages card
 * (first_line, second_line and third_line in minimalist_forward_msg_holder). No caller reads a view
 * inside a line, so the binding holds only its root.
 */
public final class ChatForwardMsgContentLineLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ChatForwardMsgContentLineLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatForwardMsgContentLineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatForwardMsgContentLineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_forward_msg_content_line_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatForwardMsgContentLineLayoutBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ChatForwardMsgContentLineLayoutBinding((LinearLayout) rootView);
  }
}
