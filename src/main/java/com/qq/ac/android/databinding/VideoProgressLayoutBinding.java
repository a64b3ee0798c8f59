/*
 * Binds a progress layout whose root is a LinearLayout, exposing its thumbnail image, progress bar
 * and time text as typed fields. Both inflate overloads end in bind, which looks up each child by
 * id and builds the instance only when every one is found. If any child is missing, bind throws
 * instead.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class VideoProgressLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView progressIvThumbnail;

  /**
   * This is the same object as the root view. bind fills it from the root itself, not from a child
   * lookup.
   */
  @NonNull
  public final LinearLayout progressLlHead;

  @NonNull
  public final ProgressBar progressPbBar;

  @NonNull
  public final TextView progressTvTime;

  private VideoProgressLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView progressIvThumbnail, @NonNull LinearLayout progressLlHead,
      @NonNull ProgressBar progressPbBar, @NonNull TextView progressTvTime) {
    this.rootView = rootView;
    this.progressIvThumbnail = progressIvThumbnail;
    this.progressLlHead = progressLlHead;
    this.progressPbBar = progressPbBar;
    this.progressTvTime = progressTvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root instead of the parent, so bind gets
    // the view it expects. Attaching is done by hand below, and attachToParent true with a null
    // parent fails at addView.
    View root = inflater.inflate(LayoutRes2.video_progress_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoProgressLayoutBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // Lookups run in field order, and the first missing id breaks to the throw below, so only that
    // one id is reported.
    missingId: {
      id = ViewIds.progress_iv_thumbnail;
      ImageView progressIvThumbnail = ViewBindings.findChildViewById(rootView, id);
      if (progressIvThumbnail == null) {
        break missingId;
      }

      LinearLayout progressLlHead = (LinearLayout) rootView;

      id = ViewIds.progress_pb_bar;
      ProgressBar progressPbBar = ViewBindings.findChildViewById(rootView, id);
      if (progressPbBar == null) {
        break missingId;
      }

      id = ViewIds.progress_tv_time;
      TextView progressTvTime = ViewBindings.findChildViewById(rootView, id);
      if (progressTvTime == null) {
        break missingId;
      }

      return new VideoProgressLayoutBinding((LinearLayout) rootView, progressIvThumbnail,
          progressLlHead, progressPbBar, progressTvTime);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
