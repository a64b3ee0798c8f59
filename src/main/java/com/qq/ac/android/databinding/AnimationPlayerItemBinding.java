/*
 * Binds animation_player_item, a FrameLayout root that holds a cover image and a nested
 * FrameLayout. inflate produces the root view and bind locates cover and then player_frame. bind
 * returns a binding that holds both, or throws naming whichever id was missing first.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutIds;
import com.qq.ac.android.ViewIds;

public final class AnimationPlayerItemBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  /**
   * 封面
   */
  @NonNull
  public final ImageView cover;

  /**
   * 播放器容器
   */
  @NonNull
  public final FrameLayout playerFrame;

  private AnimationPlayerItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView cover,
      @NonNull FrameLayout playerFrame) {
    this.rootView = rootView;
    this.cover = cover;
    this.playerFrame = playerFrame;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimationPlayerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimationPlayerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the returned View is the item root and
    // not the parent. attachToParent adds it afterwards.
    View root = inflater.inflate(LayoutIds.animation_player_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimationPlayerItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ViewIds.player_frame;
      FrameLayout playerFrame = ViewBindings.findChildViewById(rootView, id);
      if (playerFrame == null) {
        break missingId;
      }

      return new AnimationPlayerItemBinding((FrameLayout) rootView, cover, playerFrame);
    }
    // Reached only by a break. With cover present but player_frame absent, id equals
    // ViewIds.player_frame and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
