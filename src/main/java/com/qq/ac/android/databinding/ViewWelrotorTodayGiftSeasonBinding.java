/*
 * Creates a binding for the view_welrotor_today_gift_season layout. An inflated view tree, or a
 * root the caller already has, goes through bind. bind finds five children by ID in a fixed order,
 * and any miss throws a NullPointerException naming the ID. Once bind returns, the fields never
 * change, so the same five views can be read for as long as the binding is kept.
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
import com.qq.ac.android.view.uistandard.custom.welrotor.WelroTorSeasonGiftBoxView;

/**
 * Binds view_welrotor_today_gift_season. firstGift and secondGift share one type and differ only by
 * ID, so swapping first_gift and second_gift in the layout swaps the fields without any error.
 */
public final class ViewWelrotorTodayGiftSeasonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgImg;

  @NonNull
  public final WelroTorSeasonGiftBoxView firstGift;

  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final WelroTorSeasonGiftBoxView secondGift;

  private ViewWelrotorTodayGiftSeasonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgImg, @NonNull WelroTorSeasonGiftBoxView firstGift,
      @NonNull ImageView iconImg, @NonNull TextView levelText,
      @NonNull WelroTorSeasonGiftBoxView secondGift) {
    this.rootView = rootView;
    this.bgImg = bgImg;
    this.firstGift = firstGift;
    this.iconImg = iconImg;
    this.levelText = levelText;
    this.secondGift = secondGift;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWelrotorTodayGiftSeasonBinding inflate(@NonNull LayoutInflater inflater) {
    // A detached inflate with no parent. The caller attaches getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWelrotorTodayGiftSeasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here. When attachToParent is set, the view is added by
    // hand below, so the inflated root, not the parent, is what gets bound.
    View root = inflater.inflate(LayoutRes2.view_welrotor_today_gift_season, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWelrotorTodayGiftSeasonBinding bind(@NonNull View rootView) {
    // The last ID tried. The error path after the labelled block reads it to name the missing
    // view.
    int id;
    // A null from any lookup breaks straight to the error path, so later IDs are not checked. For
    // example, if bg_img is absent, the exception names bg_img even when other IDs are also
    // absent.
    missingId: {
      id = ViewIds.bg_img;
      ImageView bgImg = ViewBindings.findChildViewById(rootView, id);
      if (bgImg == null) {
        break missingId;
      }

      // first_gift and second_gift are checked separately. A layout with only one of them still
      // fails.
      id = ViewIds.first_gift;
      WelroTorSeasonGiftBoxView firstGift = ViewBindings.findChildViewById(rootView, id);
      if (firstGift == null) {
        break missingId;
      }

      id = ViewIds.icon_img;
      ImageView iconImg = ViewBindings.findChildViewById(rootView, id);
      if (iconImg == null) {
        break missingId;
      }

      id = ViewIds.level_text;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = ViewIds.second_gift;
      WelroTorSeasonGiftBoxView secondGift = ViewBindings.findChildViewById(rootView, id);
      if (secondGift == null) {
        break missingId;
      }

      // Reached only with all five views found. The root cast throws ClassCastException unless the
      // root is a ConstraintLayout.
      return new ViewWelrotorTodayGiftSeasonBinding((ConstraintLayout) rootView, bgImg, firstGift,
          iconImg, levelText, secondGift);
    }
    // Resolves the failing numeric ID to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
