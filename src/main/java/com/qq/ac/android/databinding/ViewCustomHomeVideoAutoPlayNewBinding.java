/*
 * Binds the four required children of the newer home video auto-play layout, whose root is a
 * ConstraintLayout: a cover image, its frame, a play icon and a player container. inflate builds
 * the layout from its resource and passes the root to bind. bind can also take an existing root.
 * bind checks the IDs in order and returns a binding only when all four are present; otherwise it
 * throws, naming the first absent ID. This layout needs no title or click tip.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;

/**
 * 首页新视频自动播放卡片
 */
public final class ViewCustomHomeVideoAutoPlayNewBinding implements ViewBinding {
  /**
   * This is the root returned by getRoot. bind requires the root to be a ConstraintLayout and
   * casts it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView cover;

  @NonNull
  public final FrameLayout coverFrame;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final FrameLayout playerContainer;

  private ViewCustomHomeVideoAutoPlayNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView cover, @NonNull FrameLayout coverFrame,
      @NonNull ImageView playIcon, @NonNull FrameLayout playerContainer) {
    this.rootView = rootView;
    this.cover = cover;
    this.coverFrame = coverFrame;
    this.playIcon = playIcon;
    this.playerContainer = playerContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomHomeVideoAutoPlayNewBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and nothing is attached, so no parent layout params are applied to the
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomHomeVideoAutoPlayNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is always false. When the caller asks to attach, addView below does it, so the root
    // passed to bind is the layout root.
    View root = inflater.inflate(LayoutRes2.view_custom_home_video_auto_play_new, parent, false);
    // A null parent with attachToParent true throws a NullPointerException in addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomHomeVideoAutoPlayNewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup, so after a break it names the view that was not found.
    missingId: {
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

      id = ViewIds.play_icon;
      ImageView playIcon = ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      // Example: if cover, cover_frame and play_icon are found but player_container is not, id
      // stays at ViewIds.player_container and that name appears in the exception.
      id = ViewIds.player_container;
      FrameLayout playerContainer = ViewBindings.findChildViewById(rootView, id);
      if (playerContainer == null) {
        break missingId;
      }

      // This line is reached only when all four views were found, which is what keeps the @NonNull
      // fields true.
      return new ViewCustomHomeVideoAutoPlayNewBinding((ConstraintLayout) rootView, cover,
          coverFrame, playIcon, playerContainer);
    }
    // The missing numeric ID is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
