/*
 * Binds the episode cover item: a ConstraintLayout root with a cover image, a playing overlay, a
 * pay badge, a sequence-number text and a gradient mask view. Both inflate forms end in bind,
 * which looks up the five children in a fixed order, stops at the first missing one and throws
 * with its resource name. Otherwise every field is set once, through the private constructor.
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

public final class ItemEpisodeCoverBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flPlayingOverlay;

  @NonNull
  public final RoundImageView ivEpisodeCover;

  @NonNull
  public final ImageView ivPayBadge;

  @NonNull
  public final TextView tvSeqNo;

  /**
   * Typed as a plain View, so bind accepts any view type under that id.
   */
  @NonNull
  public final View vGradientMask;

  /**
   * Private; instances come only from bind after all five lookups succeed.
   */
  private ItemEpisodeCoverBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flPlayingOverlay, @NonNull RoundImageView ivEpisodeCover,
      @NonNull ImageView ivPayBadge, @NonNull TextView tvSeqNo, @NonNull View vGradientMask) {
    this.rootView = rootView;
    this.flPlayingOverlay = flPlayingOverlay;
    this.ivEpisodeCover = ivEpisodeCover;
    this.ivPayBadge = ivPayBadge;
    this.tvSeqNo = tvSeqNo;
    this.vGradientMask = vGradientMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEpisodeCoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEpisodeCoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the parent only supplies layout params; if attachToParent is
    // true the view is added to the parent below, which must then be non-null.
    View root = inflater.inflate(LayoutRes2.item_episode_cover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEpisodeCoverBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup skip straight to the exception code after the block, with
    // id holding the id just tried.
    missingId: {
      id = ViewIds.fl_playing_overlay;
      FrameLayout flPlayingOverlay = ViewBindings.findChildViewById(rootView, id);
      if (flPlayingOverlay == null) {
        break missingId;
      }

      id = ViewIds.iv_episode_cover;
      RoundImageView ivEpisodeCover = ViewBindings.findChildViewById(rootView, id);
      if (ivEpisodeCover == null) {
        break missingId;
      }

      id = ViewIds.iv_pay_badge;
      ImageView ivPayBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivPayBadge == null) {
        break missingId;
      }

      id = ViewIds.tv_seq_no;
      TextView tvSeqNo = ViewBindings.findChildViewById(rootView, id);
      if (tvSeqNo == null) {
        break missingId;
      }

      // The final lookup; if, say, the first four succeed and this one returns null, the message
      // names v_gradient_mask.
      id = ViewIds.v_gradient_mask;
      View vGradientMask = ViewBindings.findChildViewById(rootView, id);
      if (vGradientMask == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout; another root type throws ClassCastException here
      // rather than the missing-view error.
      return new ItemEpisodeCoverBinding((ConstraintLayout) rootView, flPlayingOverlay,
          ivEpisodeCover, ivPayBadge, tvSeqNo, vGradientMask);
    }
    // Resolves the failed id to its "package:type/entry" name, for example one ending in
    // id/tv_seq_no.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
