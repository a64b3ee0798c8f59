/*
 * Binds the six required children of the home video auto-play container layout, whose root is a
 * ConstraintLayout, to final fields. The flow is the same as in the other bindings here: inflate
 * builds the layout and hands its root to bind, and bind resolves each ID in turn. bind returns a
 * binding only when all six IDs are found; otherwise it throws with the first missing name. Unlike
 * ViewCustomHomeVideoAutoPlayBinding, it never looks up cover_frame, so a layout without that ID
 * still binds.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.ThemeIcon;

/**
 * 首页视频自动播放Container卡片
 */
public final class ViewCustomHomeVideoAutoPlayContainerBinding implements ViewBinding {
  /**
   * This is the root returned by getRoot. bind casts the root to ConstraintLayout, so any other
   * root type throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView clickTip;

  @NonNull
  public final RoundImageView cover;

  @NonNull
  public final ThemeIcon icon;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private and is called only from bind, after every view has been found.
   */
  private ViewCustomHomeVideoAutoPlayContainerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView clickTip, @NonNull RoundImageView cover, @NonNull ThemeIcon icon,
      @NonNull ImageView playIcon, @NonNull FrameLayout playerContainer,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.clickTip = clickTip;
    this.cover = cover;
    this.icon = icon;
    this.playIcon = playIcon;
    this.playerContainer = playerContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomeVideoAutoPlayContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The parent is null and nothing is attached, so the root has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomHomeVideoAutoPlayContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is always false. parent only shapes layout params, and adding the view happens
    // below, so bind receives the layout's own root.
    View root = inflater.inflate(LayoutRes2.view_custom_home_video_auto_play_container, parent,
        false);
    // attachToParent set to true requires a non-null parent, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomeVideoAutoPlayContainerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup breaks out of this block. id still holds the ID being searched, which the
    // error path uses to build its message.
    missingId: {
      id = ViewIds.click_tip;
      TextView clickTip = ViewBindings.findChildViewById(rootView, id);
      if (clickTip == null) {
        break missingId;
      }

      id = ViewIds.cover;
      RoundImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // Example: if icon is missing, the lookups for click_tip and cover succeed first. The break
      // then leaves id at ViewIds.icon, and play_icon, player_container and title are not
      // searched.
      id = ViewIds.icon;
      ThemeIcon icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = ViewIds.player_container;
      FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This line is reached only when all six lookups succeeded. The cast can still fail if the
      // root is not a ConstraintLayout.
      return new ViewCustomHomeVideoAutoPlayContainerBinding((ConstraintLayout) rootView, clickTip,
          cover, icon, playIcon, playerContainer, title);
    }
    // This line runs only after a break. The missing ID becomes its resource name inside the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
