/*
 * Binds the item_user_season_popup layout: a ConstraintLayout root holding two ImageViews and a
 * TextView. Both inflate overloads end in bind, which looks up each child by id in a fixed order
 * and builds the holder only when every view is found. The first id that cannot be found is turned
 * into its resource name and thrown in a NullPointerException. Callers read the children through
 * the public fields and the root through getRoot.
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

public final class ItemUserSeasonPopupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView iconBg;

  @NonNull
  public final TextView title;

  private ItemUserSeasonPopupBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull ImageView iconBg, @NonNull TextView title) {
    this.rootView = rootView;
    this.icon = icon;
    this.iconBg = iconBg;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserSeasonPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserSeasonPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. Adding happens below only when asked, so a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.item_user_season_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserSeasonPopupBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // Lookups run in the order icon, icon_bg, title and stop at the first failure. For example, a
    // layout that has icon but no icon_bg breaks out after the second lookup, and title is never
    // searched.
    missingId: {
      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.icon_bg;
      ImageView iconBg = ViewBindings.findChildViewById(rootView, id);
      if (iconBg == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ItemUserSeasonPopupBinding((ConstraintLayout) rootView, icon, iconBg, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
