/*
 * Wraps the bookshelf short-video item layout in a view binding: inflate builds the view tree from
 * the layout resource and hands its root to bind. bind looks up each required child by ID and
 * passes them all to the private constructor. Callers then read the public final fields instead of
 * calling findViewById. Instances come only from bind, so every field is non-null once a binding
 * exists, and a missing child ends in an exception rather than a partial binding.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class LayoutBookshelfShortVideoBinding implements ViewBinding {
  /**
   * Backs getRoot and holds the same object as the public rootView field, because bind passes the
   * root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final RoundImageView coverCenter;

  @NonNull
  public final TextView coverTitle;

  @NonNull
  public final TextView flag;

  @NonNull
  public final ImageView invalidIcon;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final ImageView ivSelectStatus;

  @NonNull
  public final View maskRight;

  @NonNull
  public final View maskView;

  /**
   * Public alias of the root ConstraintLayout, filled from rootView2 in bind, so it is the same
   * instance getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvLeftTag;

  @NonNull
  public final TextView tvNick;

  private LayoutBookshelfShortVideoBinding(@NonNull ConstraintLayout rootView_,
      @NonNull RoundImageView coverCenter, @NonNull TextView coverTitle, @NonNull TextView flag,
      @NonNull ImageView invalidIcon, @NonNull RoundImageView ivAvatar,
      @NonNull ImageView ivSelectStatus, @NonNull View maskRight, @NonNull View maskView,
      @NonNull ConstraintLayout rootView, @NonNull TextView tvLeftTag, @NonNull TextView tvNick) {
    this.rootView_ = rootView_;
    this.coverCenter = coverCenter;
    this.coverTitle = coverTitle;
    this.flag = flag;
    this.invalidIcon = invalidIcon;
    this.ivAvatar = ivAvatar;
    this.ivSelectStatus = ivSelectStatus;
    this.maskRight = maskRight;
    this.maskView = maskView;
    this.rootView = rootView;
    this.tvLeftTag = tvLeftTag;
    this.tvNick = tvNick;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static LayoutBookshelfShortVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBookshelfShortVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the inflater can build layout params for the root, but never attaches here
    // and adds the view by hand; with attachToParent true the parent must be non-null or addView
    // throws.
    View root = inflater.inflate(LayoutRes2.layout_bookshelf_short_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBookshelfShortVideoBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its resource name.
    int id;
    // id is assigned before each lookup, so when a break leaves the labelled block it still holds
    // the ID that failed, and the code after the block names that ID.
    missingId: {
      id = ViewIds.coverCenter;
      RoundImageView coverCenter = ViewBindings.findChildViewById(rootView, id);
      if (coverCenter == null) {
        break missingId;
      }

      id = ViewIds.cover_title;
      TextView coverTitle = ViewBindings.findChildViewById(rootView, id);
      if (coverTitle == null) {
        break missingId;
      }

      id = ViewIds.flag;
      TextView flag = ViewBindings.findChildViewById(rootView, id);
      if (flag == null) {
        break missingId;
      }

      id = ViewIds.invalid_icon;
      ImageView invalidIcon = ViewBindings.findChildViewById(rootView, id);
      if (invalidIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_avatar;
      RoundImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = ViewIds.iv_select_status;
      ImageView ivSelectStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectStatus == null) {
        break missingId;
      }

      id = ViewIds.maskRight;
      View maskRight = ViewBindings.findChildViewById(rootView, id);
      if (maskRight == null) {
        break missingId;
      }

      id = ViewIds.mask_view;
      View maskView = ViewBindings.findChildViewById(rootView, id);
      if (maskView == null) {
        break missingId;
      }

      // The root is cast here, between lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException before tv_left_tag and tv_nick are checked.
      ConstraintLayout rootView2 = (ConstraintLayout) rootView;

      id = ViewIds.tv_left_tag;
      TextView tvLeftTag = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTag == null) {
        break missingId;
      }

      id = ViewIds.tv_nick;
      TextView tvNick = ViewBindings.findChildViewById(rootView, id);
      if (tvNick == null) {
        break missingId;
      }

      return new LayoutBookshelfShortVideoBinding((ConstraintLayout) rootView, coverCenter,
          coverTitle, flag, invalidIcon, ivAvatar, ivSelectStatus, maskRight, maskView, rootView2,
          tvLeftTag, tvNick);
    }
    // Reached only through a break; getResourceName turns the failing ID into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
