/*
 * Holds typed references to the views of one grid item layout with a RelativeLayout root,
 * including a cover image area, a title row, several tag views and text fields. Callers get an
 * instance through inflate, which builds the view tree from a layout resource, or through bind,
 * which wraps a tree that already exists. Both paths end in bind, which looks up each required
 * child by ID and fails on the first one that is absent. The fields are fixed at construction and
 * point into the same tree that getRoot returns.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.TagView;

public final class ViewVerticalGridWithTitleBgLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bottomTag;

  @NonNull
  public final RoundImageView coverImg;

  @NonNull
  public final ConstraintLayout coverImgLayout;

  @NonNull
  public final TextView coverTitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView leftTag;

  @NonNull
  public final TextView msg1;

  @NonNull
  public final TextView picTipsView;

  @NonNull
  public final TextView progress;

  @NonNull
  public final ImageView rSubscrip;

  @NonNull
  public final TextView rightTip;

  @NonNull
  public final TagView tagView;

  @NonNull
  public final LinearLayout tags;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final ImageView tvkVipTag;

  @NonNull
  public final ImageView videoIcon;

  /**
   * Private, so bind is the only way to create an instance, and every field therefore holds a view
   * that was actually found, as the NonNull annotations promise.
   */
  private ViewVerticalGridWithTitleBgLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bottomTag, @NonNull RoundImageView coverImg,
      @NonNull ConstraintLayout coverImgLayout, @NonNull TextView coverTitle,
      @NonNull ImageView icon, @NonNull ImageView leftTag, @NonNull TextView msg1,
      @NonNull TextView picTipsView, @NonNull TextView progress, @NonNull ImageView rSubscrip,
      @NonNull TextView rightTip, @NonNull TagView tagView, @NonNull LinearLayout tags,
      @NonNull LinearLayout titleLayout, @NonNull ImageView tvkVipTag,
      @NonNull ImageView videoIcon) {
    this.rootView = rootView;
    this.bottomTag = bottomTag;
    this.coverImg = coverImg;
    this.coverImgLayout = coverImgLayout;
    this.coverTitle = coverTitle;
    this.icon = icon;
    this.leftTag = leftTag;
    this.msg1 = msg1;
    this.picTipsView = picTipsView;
    this.progress = progress;
    this.rSubscrip = rSubscrip;
    this.rightTip = rightTip;
    this.tagView = tagView;
    this.tags = tags;
    this.titleLayout = titleLayout;
    this.tvkVipTag = tvkVipTag;
    this.videoIcon = videoIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The covariant return type lets callers use RelativeLayout methods on the root without a
    // cast.
    return rootView;
  }

  @NonNull
  public static ViewVerticalGridWithTitleBgLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the inflated root gets no layout params from a
    // parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVerticalGridWithTitleBgLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but with attach set to false lets LayoutInflater build layout
    // params from the parent, while attachment is left to the explicit step below.
    View root = inflater.inflate(LayoutRes2.view_vertical_grid_with_title_bg_layout, parent, false);
    // When attachToParent is true, parent must be non-null, because addView on a null parent
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVerticalGridWithTitleBgLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup in this labeled block stores its ID in id before searching. A break therefore
    // leaves id naming the first absent view, and the code after the block runs only on failure.
    missingId: {
      // The checks run in a fixed order. If bottom_tag and cover_img are found but
      // cover_img_layout is not, the break happens there and cover_img_layout is the ID reported,
      // even when later IDs are missing too.
      id = ViewIds.bottom_tag;
      TextView bottomTag = ViewBindings.findChildViewById(rootView, id);
      if (bottomTag == null) {
        break missingId;
      }

      id = ViewIds.cover_img;
      RoundImageView coverImg = ViewBindings.findChildViewById(rootView, id);
      if (coverImg == null) {
        break missingId;
      }

      id = ViewIds.cover_img_layout;
      ConstraintLayout coverImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverImgLayout == null) {
        break missingId;
      }

      id = ViewIds.cover_title;
      TextView coverTitle = ViewBindings.findChildViewById(rootView, id);
      if (coverTitle == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.left_tag;
      ImageView leftTag = ViewBindings.findChildViewById(rootView, id);
      if (leftTag == null) {
        break missingId;
      }

      id = ViewIds.msg1;
      TextView msg1 = ViewBindings.findChildViewById(rootView, id);
      if (msg1 == null) {
        break missingId;
      }

      id = ViewIds.pic_tips_view;
      TextView picTipsView = ViewBindings.findChildViewById(rootView, id);
      if (picTipsView == null) {
        break missingId;
      }

      id = ViewIds.progress;
      TextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.r_subscrip;
      ImageView rSubscrip = ViewBindings.findChildViewById(rootView, id);
      if (rSubscrip == null) {
        break missingId;
      }

      id = ViewIds.right_tip;
      TextView rightTip = ViewBindings.findChildViewById(rootView, id);
      if (rightTip == null) {
        break missingId;
      }

      id = ViewIds.tag_view;
      TagView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = ViewIds.tags;
      LinearLayout tags = ViewBindings.findChildViewById(rootView, id);
      if (tags == null) {
        break missingId;
      }

      id = ViewIds.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = ViewIds.tvk_vip_tag;
      ImageView tvkVipTag = ViewBindings.findChildViewById(rootView, id);
      if (tvkVipTag == null) {
        break missingId;
      }

      id = ViewIds.video_icon;
      ImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed. The cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new ViewVerticalGridWithTitleBgLayoutBinding((RelativeLayout) rootView, bottomTag,
          coverImg, coverImgLayout, coverTitle, icon, leftTag, msg1, picTipsView, progress,
          rSubscrip, rightTip, tagView, tags, titleLayout, tvkVipTag, videoIcon);
    }
    // getResourceName turns the numeric ID into its resource name in package:type/entry form, so
    // the message names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view is reported as a NullPointerException instead of
    // returning a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
