/*
 * Holds direct references to the RelativeLayout root of the view_vertical_grid_layout resource and
 * to fifteen of its descendants, so callers reach each view without repeated lookups. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up each child by resource id
 * in a fixed order. It then either builds the binding through the private constructor or throws
 * with the name of the first id it could not find. Every field is final and set only in the
 * constructor, so an instance never changes after bind returns it.
 */
package com.qq.ac.ac_base_component.databinding;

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

import com.qq.ac.android.view.CustomDiscountCardButton;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.TagView;

import app.resources4.IdResources;
import app.resources4.LayoutRes2;

public final class ViewVerticalGridLayoutBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout so callers need no cast.
   */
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
  public final CustomDiscountCardButton discountCardButton;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView leftTip;

  @NonNull
  public final TextView msg1;

  @NonNull
  public final TextView progress;

  @NonNull
  public final ImageView rSubscrip;

  @NonNull
  public final TextView rightTip;

  @NonNull
  public final TagView tagView;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final ImageView tvkVipTag;

  @NonNull
  public final ImageView videoIcon;

  private ViewVerticalGridLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bottomTag, @NonNull RoundImageView coverImg,
      @NonNull ConstraintLayout coverImgLayout, @NonNull TextView coverTitle,
      @NonNull CustomDiscountCardButton discountCardButton, @NonNull ImageView icon,
      @NonNull TextView leftTip, @NonNull TextView msg1, @NonNull TextView progress,
      @NonNull ImageView rSubscrip, @NonNull TextView rightTip, @NonNull TagView tagView,
      @NonNull LinearLayout titleLayout, @NonNull ImageView tvkVipTag,
      @NonNull ImageView videoIcon) {
    this.rootView = rootView;
    this.bottomTag = bottomTag;
    this.coverImg = coverImg;
    this.coverImgLayout = coverImgLayout;
    this.coverTitle = coverTitle;
    this.discountCardButton = discountCardButton;
    this.icon = icon;
    this.leftTip = leftTip;
    this.msg1 = msg1;
    this.progress = progress;
    this.rSubscrip = rSubscrip;
    this.rightTip = rightTip;
    this.tagView = tagView;
    this.titleLayout = titleLayout;
    this.tvkVipTag = tvkVipTag;
    this.videoIcon = videoIcon;
  }

  /**
   * Returns the exact view handed to bind; all bound fields are its descendants, so adding this
   * one view to a hierarchy brings every bound child with it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so nothing is attached and the caller must add the returned root to a
   * hierarchy itself.
   */
  @NonNull
  public static ViewVerticalGridLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVerticalGridLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build LayoutParams for the
    // parent type without attaching. With true, inflate would return the parent rather than the
    // layout root, and bind would then cast the wrong view.
    View root = inflater.inflate(LayoutRes2.view_vertical_grid_layout, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's RelativeLayout root. Any other view type throws
   * ClassCastException at the constructor call, and only after every lookup has succeeded.
   */
  @NonNull
  public static ViewVerticalGridLayoutBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its id.
    int id;
    // Each break leaves the labeled block with id still holding the id just tried, which the code
    // after the block turns into the error message. Checks run in field order: if both cover_img
    // and video_icon are absent, bottom_tag passes, cover_img fails second, and cover_img is the
    // one reported.
    missingId: {
      id = IdResources.bottom_tag;
      // findChildViewById searches the descendants of rootView. Its generic result is cast to the
      // declared type on assignment, so a view with this id but another class throws
      // ClassCastException instead of counting as missing.
      TextView bottomTag = ViewBindings.findChildViewById(rootView, id);
      if (bottomTag == null) {
        break missingId;
      }

      id = IdResources.cover_img;
      RoundImageView coverImg = ViewBindings.findChildViewById(rootView, id);
      if (coverImg == null) {
        break missingId;
      }

      id = IdResources.cover_img_layout;
      ConstraintLayout coverImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverImgLayout == null) {
        break missingId;
      }

      id = IdResources.cover_title;
      TextView coverTitle = ViewBindings.findChildViewById(rootView, id);
      if (coverTitle == null) {
        break missingId;
      }

      id = IdResources.discount_card_button;
      CustomDiscountCardButton discountCardButton = ViewBindings.findChildViewById(rootView, id);
      if (discountCardButton == null) {
        break missingId;
      }

      id = IdResources.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = IdResources.left_tip;
      TextView leftTip = ViewBindings.findChildViewById(rootView, id);
      if (leftTip == null) {
        break missingId;
      }

      id = IdResources.msg1;
      TextView msg1 = ViewBindings.findChildViewById(rootView, id);
      if (msg1 == null) {
        break missingId;
      }

      id = IdResources.progress;
      TextView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = IdResources.r_subscrip;
      ImageView rSubscrip = ViewBindings.findChildViewById(rootView, id);
      if (rSubscrip == null) {
        break missingId;
      }

      id = IdResources.right_tip;
      TextView rightTip = ViewBindings.findChildViewById(rootView, id);
      if (rightTip == null) {
        break missingId;
      }

      id = IdResources.tag_view;
      TagView tagView = ViewBindings.findChildViewById(rootView, id);
      if (tagView == null) {
        break missingId;
      }

      id = IdResources.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = IdResources.tvk_vip_tag;
      ImageView tvkVipTag = ViewBindings.findChildViewById(rootView, id);
      if (tvkVipTag == null) {
        break missingId;
      }

      id = IdResources.video_icon;
      ImageView videoIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoIcon == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups returned non-null views.
      return new ViewVerticalGridLayoutBinding((RelativeLayout) rootView, bottomTag, coverImg,
          coverImgLayout, coverTitle, discountCardButton, icon, leftTip, msg1, progress, rSubscrip,
          rightTip, tagView, titleLayout, tvkVipTag, videoIcon);
    }
    // getResourceName turns the raw integer id into its full package:type/entry name, so the
    // message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
