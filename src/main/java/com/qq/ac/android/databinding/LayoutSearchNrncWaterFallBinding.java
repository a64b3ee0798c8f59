/*
 * Binds a two-column row whose ConstraintLayout root holds left and right
 * UserSearchNrncWaterFallChildItemOldStyle cells. inflate builds the tree from
 * LayoutRes2.layout_search_nrnc_water_fall and passes it to bind. bind looks up left_item, then
 * right_item, and returns a binding only when both are found. Otherwise it throws a
 * NullPointerException naming the first missing ID. The two cells share a type, so only their ID
 * tells them apart, and callers reach each side through its own field.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.search.view.UserSearchNrncWaterFallChildItemOldStyle;

public final class LayoutSearchNrncWaterFallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UserSearchNrncWaterFallChildItemOldStyle leftItem;

  @NonNull
  public final UserSearchNrncWaterFallChildItemOldStyle rightItem;

  private LayoutSearchNrncWaterFallBinding(@NonNull ConstraintLayout rootView,
      @NonNull UserSearchNrncWaterFallChildItemOldStyle leftItem,
      @NonNull UserSearchNrncWaterFallChildItemOldStyle rightItem) {
    this.rootView = rootView;
    this.leftItem = leftItem;
    this.rightItem = rightItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchNrncWaterFallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchNrncWaterFallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the row root as the return value while parent supplies layout params. When
    // attachToParent is true, a non-null parent is required for addView.
    View root = inflater.inflate(LayoutRes2.layout_search_nrnc_water_fall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchNrncWaterFallBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The left cell is checked first. If both cells are missing, only ViewIds.left_item is
    // reported.
    missingId: {
      id = ViewIds.left_item;
      UserSearchNrncWaterFallChildItemOldStyle leftItem = ViewBindings.findChildViewById(rootView, id);
      if (leftItem == null) {
        break missingId;
      }

      id = ViewIds.right_item;
      UserSearchNrncWaterFallChildItemOldStyle rightItem = ViewBindings.findChildViewById(rootView, id);
      if (rightItem == null) {
        break missingId;
      }

      // Both cells are found before the root is cast to ConstraintLayout. A root of another type
      // throws ClassCastException here.
      return new LayoutSearchNrncWaterFallBinding((ConstraintLayout) rootView, leftItem, rightItem);
    }
    // getResourceName converts the failed ID to its package:type/entry name and throws
    // Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
