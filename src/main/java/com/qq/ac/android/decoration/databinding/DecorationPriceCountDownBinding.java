/*
 * Binds the decoration_price_count_down layout, a LinearLayout root holding a countdown TextView
 * and an ImageView, to one object. bind checks the two ids in order, count_down then icon_group,
 * and throws naming the first one missing. The inflate overloads feed it a freshly inflated root.
 */
package com.qq.ac.android.decoration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res4.LayoutIds;
import app.res4.ViewIds;

public final class DecorationPriceCountDownBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView countDown;

  @NonNull
  public final ImageView iconGroup;

  private DecorationPriceCountDownBinding(@NonNull LinearLayout rootView,
      @NonNull TextView countDown, @NonNull ImageView iconGroup) {
    this.rootView = rootView;
    this.countDown = countDown;
    this.iconGroup = iconGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DecorationPriceCountDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DecorationPriceCountDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by the explicit addView below, never by the inflater, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.decoration_price_count_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DecorationPriceCountDownBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    // If count_down is absent, icon_group is never searched and the message names count_down.
    missingId: {
      id = ViewIds.count_down;
      TextView countDown = ViewBindings.findChildViewById(rootView, id);
      if (countDown == null) {
        break missingId;
      }

      id = ViewIds.icon_group;
      ImageView iconGroup = ViewBindings.findChildViewById(rootView, id);
      if (iconGroup == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other type fails this cast with ClassCastException.
      return new DecorationPriceCountDownBinding((LinearLayout) rootView, countDown, iconGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
