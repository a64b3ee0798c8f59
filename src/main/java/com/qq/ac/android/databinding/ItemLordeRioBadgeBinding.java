/*
 * Binds the badge layout inflated from item_fan_club_badge: a FrameLayout root with a background
 * image and a level-name text. inflate produces the view and passes it to bind, which resolves
 * both children by id and either returns a complete binding or throws naming the missing one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class ItemLordeRioBadgeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBadgeBg;

  @NonNull
  public final TextView tvLevelName;

  private ItemLordeRioBadgeBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBadgeBg,
      @NonNull TextView tvLevelName) {
    this.rootView = rootView;
    this.ivBadgeBg = ivBadgeBg;
    this.tvLevelName = tvLevelName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLordeRioBadgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLordeRioBadgeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the parent used only for layout params; addView below needs a
    // non-null parent when attaching.
    View root = inflater.inflate(LayoutRes2.item_fan_club_badge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLordeRioBadgeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The background image is looked up first, so if both children are missing the message names
      // iv_badge_bg.
      id = ViewIds.iv_badge_bg;
      ImageView ivBadgeBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBadgeBg == null) {
        break missingId;
      }

      id = ViewIds.tv_level_name;
      TextView tvLevelName = ViewBindings.findChildViewById(rootView, id);
      if (tvLevelName == null) {
        break missingId;
      }

      // Reached with both children non-null; the root must be a FrameLayout or the cast throws
      // ClassCastException.
      return new ItemLordeRioBadgeBinding((FrameLayout) rootView, ivBadgeBg, tvLevelName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the fixed prefix with the resource name from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
