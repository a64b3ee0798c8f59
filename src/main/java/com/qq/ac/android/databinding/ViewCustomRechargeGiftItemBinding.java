/*
 * Binds the view_custom_recharge_gift_item layout, which ViewCustomRechargeGiftBinding binds
 * twice, once for its left item and once for its right item. bind resolves ten children by ID in
 * alphabetical field order, from gift_group through two_icon_layout, and assigns each to its
 * declared type. These include a constraint Group, a ProgressBar and two ConstraintLayouts. The
 * object is built only after every lookup succeeds, so an instance always has all ten fields set.
 * The first missing ID ends the search with a NullPointerException. The outer binding calls bind
 * directly on views that already exist instead of inflating new ones.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;

@SuppressWarnings("unused")
public final class ViewCustomRechargeGiftItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Group is a ConstraintLayout helper that sets the visibility of the views it references. It is
   * found by ID like any other child even though it draws nothing itself.
   */
  @NonNull
  public final Group giftGroup;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView itemDesc;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ProgressBar progress;

  /**
   * progressLayout and twoIconLayout are ConstraintLayouts below the root. findChildViewById
   * searches under the root rather than only its direct children, so views nested deeper can be
   * found as well.
   */
  @NonNull
  public final ConstraintLayout progressLayout;

  @NonNull
  public final TextView progressTips;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final ImageView singleIcon;

  @NonNull
  public final ConstraintLayout twoIconLayout;

  private ViewCustomRechargeGiftItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group giftGroup, @NonNull ImageView image, @NonNull TextView itemDesc,
      @NonNull ImageView leftIcon, @NonNull ProgressBar progress,
      @NonNull ConstraintLayout progressLayout, @NonNull TextView progressTips,
      @NonNull ImageView rightIcon, @NonNull ImageView singleIcon,
      @NonNull ConstraintLayout twoIconLayout) {
    this.rootView = rootView;
    this.giftGroup = giftGroup;
    this.image = image;
    this.itemDesc = itemDesc;
    this.leftIcon = leftIcon;
    this.progress = progress;
    this.progressLayout = progressLayout;
    this.progressTips = progressTips;
    this.rightIcon = rightIcon;
    this.singleIcon = singleIcon;
    this.twoIconLayout = twoIconLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomRechargeGiftItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomRechargeGiftItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the view becomes its child only through the addView call
    // that follows.
    View root = inflater.inflate(LayoutRes2.view_custom_recharge_gift_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomRechargeGiftItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes the ID into id before searching, so a break from any of the ten checks
    // leaves the failing ID for the message after the block. If only right_icon is absent, the
    // first seven lookups succeed and the message names right_icon.
    missingId: {
      id = ViewIds.gift_group;
      Group giftGroup = ViewBindings.findChildViewById(rootView, id);
      if (giftGroup == null) {
        break missingId;
      }

      id = ViewIds.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.item_desc;
      TextView itemDesc = ViewBindings.findChildViewById(rootView, id);
      if (itemDesc == null) {
        break missingId;
      }

      id = ViewIds.left_icon;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = ViewIds.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.progress_layout;
      ConstraintLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = ViewIds.progress_tips;
      TextView progressTips = ViewBindings.findChildViewById(rootView, id);
      if (progressTips == null) {
        break missingId;
      }

      id = ViewIds.right_icon;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = ViewIds.single_icon;
      ImageView singleIcon = ViewBindings.findChildViewById(rootView, id);
      if (singleIcon == null) {
        break missingId;
      }

      id = ViewIds.two_icon_layout;
      ConstraintLayout twoIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (twoIconLayout == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout, as getRoot's
      // return type also assumes.
      return new ViewCustomRechargeGiftItemBinding((ConstraintLayout) rootView, giftGroup, image,
          itemDesc, leftIcon, progress, progressLayout, progressTips, rightIcon, singleIcon,
          twoIconLayout);
    }
    // A missing ID raises NullPointerException instead of returning null, so callers never receive
    // a partly bound item.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
