/*
 * Binds chat_minimalist_message_adapter_content_text, whose FrameLayout root doubles as textFrame
 * and holds one required TimeInLineTextLayout. inflate hands the new tree to bind, which throws a
 * NullPointerException naming text_message_layout if that child is missing.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.timcommon.minimalistui.widget.message.TimeInLineTextLayout;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.R.ViewIds;

public final class ChatMinimalistMessageAdapterContentTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Refers to the same FrameLayout as rootView; bind takes it from the root rather than looking it
   * up by id.
   */
  @NonNull
  public final FrameLayout textFrame;

  @NonNull
  public final TimeInLineTextLayout textMessageLayout;

  private ChatMinimalistMessageAdapterContentTextBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout textFrame, @NonNull TimeInLineTextLayout textMessageLayout) {
    this.rootView = rootView;
    this.textFrame = textFrame;
    this.textMessageLayout = textMessageLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMinimalistMessageAdapterContentTextBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMinimalistMessageAdapterContentTextBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false even when a parent is given, so the parent only shapes LayoutParams and
    // bind receives the FrameLayout root.
    View root = inflater.inflate(R.layout.chat_minimalist_message_adapter_content_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMinimalistMessageAdapterContentTextBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting first means a root of another type fails with ClassCastException before the single
      // lookup runs.
      FrameLayout textFrame = (FrameLayout) rootView;
      id = ViewIds.text_message_layout;
      TimeInLineTextLayout textMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (textMessageLayout == null) {
        break missingId;
      }

      return new ChatMinimalistMessageAdapterContentTextBinding((FrameLayout) rootView, textFrame,
          textMessageLayout);
    }
    // With only one lookup, the only way here is a missing text_message_layout, so the message
    // always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
