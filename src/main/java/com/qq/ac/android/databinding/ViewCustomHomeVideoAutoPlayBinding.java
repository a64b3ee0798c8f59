/*
 * Binds the seven required children of the home video auto-play card layout, whose root is a
 * ConstraintLayout, to final fields. inflate builds the layout from its resource and forwards the
 * root to bind. bind can also be called on a root that already exists. bind resolves the IDs in
 * field order, from click_tip to title. It either returns a binding with every field filled or
 * throws, naming the first ID it failed to find. The fields are never reassigned after
 * construction.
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
 * 首页视频自动播放卡片
 */
public final class ViewCustomHomeVideoAutoPlayBinding implements ViewBinding {
  /**
   * This is the root returned by getRoot. bind casts the incoming root to ConstraintLayout, so a
   * layout with another root type fails at that cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView clickTip;

  @NonNull
  public final RoundImageView cover;

  @NonNull
  public final FrameLayout coverFrame;

  @NonNull
  public final ThemeIcon icon;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final FrameLayout playerContainer;

  @NonNull
  public final TextView title;

  /**
   * The constructor is private. bind calls it only after all seven lookups have returned non-null
   * views.
   */
  private ViewCustomHomeVideoAutoPlayBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView clickTip, @NonNull RoundImageView cover,
      @NonNull FrameLayout coverFrame, @NonNull ThemeIcon icon, @NonNull ImageView playIcon,
      @NonNull FrameLayout playerContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.clickTip = clickTip;
    this.cover = cover;
    this.coverFrame = coverFrame;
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
  public static ViewCustomHomeVideoAutoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and nothing is attached, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomHomeVideoAutoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is always false here. parent, if given, is used only to create layout params, and
    // attaching is left to the check below.
    View root = inflater.inflate(LayoutRes2.view_custom_home_video_auto_play, parent, false);
    // A true flag with a null parent fails in addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomeVideoAutoPlayBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is written before every lookup so that, after a break, it still carries the ID that was
    // not found.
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

      id = ViewIds.cover_frame;
      FrameLayout coverFrame = ViewBindings.findChildViewById(rootView, id);
      if (coverFrame == null) {
        break missingId;
      }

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

      // Example: if a layout lacks player_container, bind stops at that lookup. title is never
      // searched, and the message reports the resource name of player_container.
      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This line is reached only when every lookup returned a view, which is what keeps the
      // @NonNull fields true.
      return new ViewCustomHomeVideoAutoPlayBinding((ConstraintLayout) rootView, clickTip, cover,
          coverFrame, icon, playIcon, playerContainer, title);
    }
    // On failure the ID is turned into its resource name and thrown as a NullPointerException. No
    // partly filled binding is ever returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
