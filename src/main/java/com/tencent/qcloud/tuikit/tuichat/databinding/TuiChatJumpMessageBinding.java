/*
 * Binds the jump-message layout: it inflates the layout, then finds the arrow icon and the content
 * text and holds both in final fields next to the ConstraintLayout root. Instances come only from
 * bind, which is called directly or through either inflate overload.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.R.ViewIds;

public final class TuiChatJumpMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  @NonNull
  public final TextView jumpMessageContent;

  private TuiChatJumpMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView arrowIcon, @NonNull TextView jumpMessageContent) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.jumpMessageContent = jumpMessageContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuiChatJumpMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuiChatJumpMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the new view, and parent only supplies its
    // layout params.
    View root = inflater.inflate(R.layout.tui_chat_jump_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuiChatJumpMessageBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is arrow_icon, then jump_message_content; if both are absent the error
    // names arrow_icon, because the block is left at the first null.
    missingId: {
      id = ViewIds.arrow_icon;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = ViewIds.jump_message_content;
      TextView jumpMessageContent = ViewBindings.findChildViewById(rootView, id);
      if (jumpMessageContent == null) {
        break missingId;
      }

      return new TuiChatJumpMessageBinding((ConstraintLayout) rootView, arrowIcon,
          jumpMessageContent);
    }
    // Builds the message from the resource name of whichever id was current at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
