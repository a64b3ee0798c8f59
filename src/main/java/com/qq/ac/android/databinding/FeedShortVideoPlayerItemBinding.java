/*
 * Binds the three children of the layout resource LayoutRes2.feed_short_video_player_item: a
 * frame, a landscape view and a message view. Both inflate overloads build the layout and delegate
 * to bind. bind looks each id up under the root in order and either constructs the binding or
 * throws a NullPointerException naming the first missing id. The root must be a ConstraintLayout.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.shortcomicvideo.view.FeedShortVideoLandscapeView;
import com.qq.ac.android.view.shortcomicvideo.view.FeedShortVideoMsgView;

public final class FeedShortVideoPlayerItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout playerFrame;

  @NonNull
  public final FeedShortVideoLandscapeView shortVideoLandscapeView;

  @NonNull
  public final FeedShortVideoMsgView shortVideoMsgView;

  private FeedShortVideoPlayerItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout playerFrame,
      @NonNull FeedShortVideoLandscapeView shortVideoLandscapeView,
      @NonNull FeedShortVideoMsgView shortVideoMsgView) {
    this.rootView = rootView;
    this.playerFrame = playerFrame;
    this.shortVideoLandscapeView = shortVideoLandscapeView;
    this.shortVideoMsgView = shortVideoMsgView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedShortVideoPlayerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedShortVideoPlayerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters for the root. Attachment is done separately below
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes2.feed_short_video_player_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedShortVideoPlayerItemBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // The lookups run in the order player_frame, short_video_landscape_view, short_video_msg_view.
    // The first id that is missing ends the block with id still set to it, which skips the
    // constructor call.
    missingId: {
      id = ViewIds.player_frame;
      FrameLayout playerFrame = ViewBindings.findChildViewById(rootView, id);
      if (playerFrame == null) {
        break missingId;
      }

      id = ViewIds.short_video_landscape_view;
      FeedShortVideoLandscapeView shortVideoLandscapeView = ViewBindings.findChildViewById(rootView, id);
      if (shortVideoLandscapeView == null) {
        break missingId;
      }

      id = ViewIds.short_video_msg_view;
      FeedShortVideoMsgView shortVideoMsgView = ViewBindings.findChildViewById(rootView, id);
      if (shortVideoMsgView == null) {
        break missingId;
      }

      // Casting throws ClassCastException if the inflated root is not a ConstraintLayout; the
      // arguments must follow the constructor's parameter order.
      return new FeedShortVideoPlayerItemBinding((ConstraintLayout) rootView, playerFrame,
          shortVideoLandscapeView, shortVideoMsgView);
    }
    // The resource name, not the raw integer id, goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
