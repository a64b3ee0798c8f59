/*
 * Creates a binding for the view_welrotor_union_vip_card layout. Inflating or binding an existing
 * root leads to bind, which needs three child IDs to be present. The first one missing stops
 * binding with a NullPointerException naming it. On success, the three views and the root are
 * stored in final fields.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;

/**
 * Binds view_welrotor_union_vip_card. It uses the bg_image, recycler_view and title IDs also found in
 * the decoration layout, without that layout's other views.
 */
public final class ViewWelrotorUnionVipCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView bgImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  private ViewWelrotorUnionVipCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView bgImage, @NonNull RecyclerView recyclerView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWelrotorUnionVipCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned root is detached and the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWelrotorUnionVipCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. The parent only shapes the layout params, and adding the view
    // happens below when requested.
    View root = inflater.inflate(LayoutRes2.view_welrotor_union_vip_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWelrotorUnionVipCardBinding bind(@NonNull View rootView) {
    int id;
    // Breaks to the error path on the first null. Lookup order is bg_image, recycler_view, then
    // title.
    missingId: {
      id = ViewIds.bg_image;
      RoundImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = ViewIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast of the root happens only after all three views are found. It throws
      // ClassCastException for a root that is not a ConstraintLayout.
      return new ViewWelrotorUnionVipCardBinding((ConstraintLayout) rootView, bgImage, recyclerView,
          title);
    }
    // The message names the ID held in id at the moment of the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
