/*
 * Binds a topic detail layout whose root is a FrameLayout, with typed fields for a picture, a
 * player container, a verify text and a video icon. Either inflate overload inflates the layout
 * and then calls bind. bind needs all four children and builds the instance only after every
 * lookup succeeds.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class VideoTopicDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView pic;

  /**
   * This is a FrameLayout child, separate from the root FrameLayout, found by its own id.
   */
  @NonNull
  public final FrameLayout player;

  @NonNull
  public final TextView verify;

  @NonNull
  public final ImageView videoIcon;

  private VideoTopicDetailBinding(@NonNull FrameLayout rootView, @NonNull ImageView pic,
      @NonNull FrameLayout player, @NonNull TextView verify, @NonNull ImageView videoIcon) {
    this.rootView = rootView;
    this.pic = pic;
    this.player = player;
    this.verify = verify;
    this.videoIcon = videoIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoTopicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoTopicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflate never attaches, so root is the layout's top view. When attachToParent is true, the
    // parent must be non-null for addView.
    View root = inflater.inflate(LayoutRes2.video_topic_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoTopicDetailBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Four lookups run in field order. If, say, pic is found and player is not, id is left at the
    // player id and verify and videoIcon are never looked up.
    missingId: {
      id = ViewIds.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = ViewIds.player;
      FrameLayout player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = ViewIds.verify;
      TextView verify = ViewBindings.findChildViewById(rootView, id);
      if (verify == null) {
        break missingId;
      }

      id = ViewIds.video_icon;
      ImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a FrameLayout.
      return new VideoTopicDetailBinding((FrameLayout) rootView, pic, player, verify, videoIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
