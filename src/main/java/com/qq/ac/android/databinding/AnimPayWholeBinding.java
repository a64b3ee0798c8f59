/*
 * Binds the layout LayoutRes2.anim_pay_whole, a RelativeLayout root, to final fields for a
 * RoundImageView cover, a ConstraintLayout frame, two plain mask views and three text views, plus
 * holder2 standing for the root itself. inflate creates the tree and calls bind. bind checks each
 * id in sequence, aborting on the first absent view with a NullPointerException. Only a fully
 * resolved binding is returned.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.RoundImageView;

public final class AnimPayWholeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundImageView cover;

  /**
   * Refers to the root view itself, not a child found by id, so it is identical to what getRoot
   * returns.
   */
  @NonNull
  public final RelativeLayout holder2;

  @NonNull
  public final ConstraintLayout holderFrame;

  /**
   * mask1 and mask2 are typed as View, so any view class under these ids passes the lookup.
   */
  @NonNull
  public final View mask1;

  @NonNull
  public final View mask2;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView videoProgress;

  @NonNull
  public final TextView videoState;

  private AnimPayWholeBinding(@NonNull RelativeLayout rootView, @NonNull RoundImageView cover,
      @NonNull RelativeLayout holder2, @NonNull ConstraintLayout holderFrame, @NonNull View mask1,
      @NonNull View mask2, @NonNull TextView title, @NonNull TextView videoProgress,
      @NonNull TextView videoState) {
    this.rootView = rootView;
    this.cover = cover;
    this.holder2 = holder2;
    this.holderFrame = holderFrame;
    this.mask1 = mask1;
    this.mask2 = mask2;
    this.title = title;
    this.videoProgress = videoProgress;
    this.videoState = videoState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimPayWholeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimPayWholeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the explicit addView below does, and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes2.anim_pay_whole, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimPayWholeBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the first view id that could not be found.
    int id;
    missingId: {
      // cover is checked before the root is cast, so a layout missing cover reports that id even
      // when the root is not a RelativeLayout.
      id = ViewIds.cover;
      RoundImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      // The root doubles as holder2 without a lookup; a root of another type fails here with
      // ClassCastException rather than the missing-view message.
      RelativeLayout holder2 = (RelativeLayout) rootView;

      id = ViewIds.holder_frame;
      ConstraintLayout holderFrame = ViewBindings.findChildViewById(rootView, id);
      if (holderFrame == null) {
        break missingId;
      }

      id = ViewIds.mask1;
      View mask1 = ViewBindings.findChildViewById(rootView, id);
      if (mask1 == null) {
        break missingId;
      }

      id = ViewIds.mask2;
      View mask2 = ViewBindings.findChildViewById(rootView, id);
      if (mask2 == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.video_progress;
      TextView videoProgress = ViewBindings.findChildViewById(rootView, id);
      if (videoProgress == null) {
        break missingId;
      }

      id = ViewIds.video_state;
      TextView videoState = ViewBindings.findChildViewById(rootView, id);
      if (videoState == null) {
        break missingId;
      }

      // Both rootView and holder2 receive the same cast root; every other argument was
      // non-null-checked above.
      return new AnimPayWholeBinding((RelativeLayout) rootView, cover, holder2, holderFrame, mask1,
          mask2, title, videoProgress, videoState);
    }
    // For a missing video_progress, id still equals ViewIds.video_progress here, and the message
    // shows its resource name, such as package:id/video_progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
