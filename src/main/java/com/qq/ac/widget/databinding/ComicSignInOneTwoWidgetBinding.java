/*
 * Inflates a layout rooted in a RelativeLayout and keeps typed references to four image views and
 * the reward text, so callers skip repeated lookups. Both inflate overloads end in bind, which
 * checks each required child by id. bind then either builds the binding or throws a
 * NullPointerException naming the first id it could not find. The root is returned by getRoot and
 * is also exposed as layoutContainer.
 */
package com.qq.ac.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.widget.LayoutResourceIds;
import com.qq.ac.widget.ViewResourceIds;

public final class ComicSignInOneTwoWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivDefault;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivSignInDate;

  @NonNull
  public final RelativeLayout layoutContainer;

  @NonNull
  public final TextView tvReward;

  private ComicSignInOneTwoWidgetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivDefault, @NonNull ImageView ivIcon, @NonNull ImageView ivPic,
      @NonNull ImageView ivSignInDate, @NonNull RelativeLayout layoutContainer,
      @NonNull TextView tvReward) {
    this.rootView = rootView;
    this.ivDefault = ivDefault;
    this.ivIcon = ivIcon;
    this.ivPic = ivPic;
    this.ivSignInDate = ivSignInDate;
    this.layoutContainer = layoutContainer;
    this.tvReward = tvReward;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicSignInOneTwoWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the layout parameters on the layout's root element.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicSignInOneTwoWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout's own root for bind, and the explicit
    // addView attaches it afterwards. parent must not be null when attachToParent is true.
    View root = inflater.inflate(LayoutResourceIds.comic_sign_in_one_two_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicSignInOneTwoWidgetBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the code after the labeled block can report whichever view
    // was missing.
    int id;
    missingId: {
      id = ViewResourceIds.iv_default;
      ImageView ivDefault = ViewBindings.findChildViewById(rootView, id);
      if (ivDefault == null) {
        break missingId;
      }

      id = ViewResourceIds.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = ViewResourceIds.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = ViewResourceIds.iv_sign_in_date;
      ImageView ivSignInDate = ViewBindings.findChildViewById(rootView, id);
      if (ivSignInDate == null) {
        break missingId;
      }

      // Taken from the root by cast rather than looked up, so it can never be missing; a root that
      // is not a RelativeLayout throws ClassCastException here.
      RelativeLayout layoutContainer = (RelativeLayout) rootView;

      id = ViewResourceIds.tv_reward;
      TextView tvReward = ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      return new ComicSignInOneTwoWidgetBinding((RelativeLayout) rootView, ivDefault, ivIcon, ivPic,
          ivSignInDate, layoutContainer, tvReward);
    }
    // Reached only through break; getResourceName turns the numeric id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
