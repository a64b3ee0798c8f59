/*
 * Binds a layout whose RelativeLayout root contains a FrameLayout, an ImageView, a PAGView and a
 * TextView, each required under its own ID. inflate funnels into bind, which looks the four views
 * up in order and throws on the first one missing, naming it. The resulting object holds direct
 * references to those views for the caller to update.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.tuichat.R;

import org.libpag.PAGView;

/**
 * Fields are final and set only by the private constructor, so every instance carries non-null
 * references from one view tree.
 */
public final class ChatItemmFakeReceiveMessageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flFakeBg;

  @NonNull
  public final ImageView ivFakeAvatar;

  @NonNull
  public final PAGView pagViewFakeWaiting;

  @NonNull
  public final TextView tvFakeNickname;

  private ChatItemmFakeReceiveMessageBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flFakeBg, @NonNull ImageView ivFakeAvatar,
      @NonNull PAGView pagViewFakeWaiting, @NonNull TextView tvFakeNickname) {
    this.rootView = rootView;
    this.flFakeBg = flFakeBg;
    this.ivFakeAvatar = ivFakeAvatar;
    this.pagViewFakeWaiting = pagViewFakeWaiting;
    this.tvFakeNickname = tvFakeNickname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemmFakeReceiveMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemmFakeReceiveMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_itemm_fake_receive_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemmFakeReceiveMessageBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; the first null breaks out with id left at that view's ID, so
    // later views are not searched.
    missingId: {
      id = R.ViewIds.fl_fake_bg;
      FrameLayout flFakeBg = ViewBindings.findChildViewById(rootView, id);
      if (flFakeBg == null) {
        break missingId;
      }

      id = R.ViewIds.iv_fake_avatar;
      ImageView ivFakeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivFakeAvatar == null) {
        break missingId;
      }

      id = R.ViewIds.pag_view_fake_waiting;
      // The PAGView is found like any other view; binding neither starts nor configures it.
      PAGView pagViewFakeWaiting = ViewBindings.findChildViewById(rootView, id);
      if (pagViewFakeWaiting == null) {
        break missingId;
      }

      id = R.ViewIds.tv_fake_nickname;
      TextView tvFakeNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvFakeNickname == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout means a layout with another top-level type fails here
      // with ClassCastException.
      return new ChatItemmFakeReceiveMessageBinding((RelativeLayout) rootView, flFakeBg,
          ivFakeAvatar, pagViewFakeWaiting, tvFakeNickname);
    }
    // For example, if only tv_fake_nickname is absent, three lookups succeed and the message ends
    // with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
