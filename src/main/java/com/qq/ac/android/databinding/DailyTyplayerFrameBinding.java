/*
 * Gives typed, non-null references to the ImageView and FrameLayout inside a FrameLayout-rooted
 * layout. Both inflate overloads inflate the layout and pass its root to bind. bind finds each
 * child by id in a fixed order and builds the instance only when all of them exist.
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

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class DailyTyplayerFrameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView playIcon;

  @NonNull
  public final FrameLayout playerContainer;

  private DailyTyplayerFrameBinding(@NonNull FrameLayout rootView, @NonNull ImageView playIcon,
      @NonNull FrameLayout playerContainer) {
    this.rootView = rootView;
    this.playIcon = playIcon;
    this.playerContainer = playerContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyTyplayerFrameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyTyplayerFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so inflate returns the layout root and not the parent. The parent
    // only supplies LayoutParams, and the addView below does the attaching.
    View root = inflater.inflate(LayoutRes2.daily_typlayer_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyTyplayerFrameBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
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

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new DailyTyplayerFrameBinding((FrameLayout) rootView, playIcon, playerContainer);
    }
    // Reached only by break, so id holds the first missing child in lookup order; for example,
    // play_icon when both children are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
