/*
 * Binds the minimalist_message_adapter_content_image layout: a FrameLayout root holding a
 * RoundCornerImageView, a TimeInLineTextLayout and the videoPlayBtn image view. inflate creates
 * the layout and passes the root to bind. bind looks up the three children in order and builds the
 * holder only when all are present. Otherwise it throws a NullPointerException naming the first
 * missing view's resource.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.timcommon.component.RoundCornerImageView;
import com.tencent.qcloud.tuikit.timcommon.minimalistui.widget.message.TimeInLineTextLayout;
import com.tencent.qcloud.tuikit.tuichat.R;

/**
 * Holds only final view references. Nothing here is changed after construction.
 */
public final class MinimalistMessageAdapterContentImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundCornerImageView contentImageIv;

  @NonNull
  public final TimeInLineTextLayout imageMsgTimeInLineText;

  @NonNull
  public final ImageView videoPlayBtn;

  /**
   * Private, so every instance comes from bind with all three children already found.
   */
  private MinimalistMessageAdapterContentImageBinding(@NonNull FrameLayout rootView,
      @NonNull RoundCornerImageView contentImageIv,
      @NonNull TimeInLineTextLayout imageMsgTimeInLineText, @NonNull ImageView videoPlayBtn) {
    this.rootView = rootView;
    this.contentImageIv = contentImageIv;
    this.imageMsgTimeInLineText = imageMsgTimeInLineText;
    this.videoPlayBtn = videoPlayBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MinimalistMessageAdapterContentImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the root is left detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MinimalistMessageAdapterContentImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false, so the inflater returns the new root rather than the parent. The
    // manual addView afterwards requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.minimalist_message_adapter_content_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MinimalistMessageAdapterContentImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by resource name.
    int id;
    missingId: {
      // Each id assignment comes before its lookup, so a break leaves id naming the view that
      // failed. For example, if content_image_iv is present but image_msg_time_in_line_text is
      // not, the message names the latter.
      id = R.ViewIds.content_image_iv;
      RoundCornerImageView contentImageIv = ViewBindings.findChildViewById(rootView, id);
      if (contentImageIv == null) {
        break missingId;
      }

      id = R.ViewIds.image_msg_time_in_line_text;
      TimeInLineTextLayout imageMsgTimeInLineText = ViewBindings.findChildViewById(rootView, id);
      if (imageMsgTimeInLineText == null) {
        break missingId;
      }

      id = R.ViewIds.video_play_btn;
      ImageView videoPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayBtn == null) {
        break missingId;
      }

      // The root is cast only after every lookup passes, so a root that is not a FrameLayout
      // throws ClassCastException here.
      return new MinimalistMessageAdapterContentImageBinding((FrameLayout) rootView,
          contentImageIv, imageMsgTimeInLineText, videoPlayBtn);
    }
    // Only reachable through a break. The stored id is resolved to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
