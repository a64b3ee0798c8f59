/*
 * Wraps a RelativeLayout holding two text tabs and a cursor view, giving callers a field for each.
 * bind checks the root for cursor, tab_left and tab_right in that order and throws with the
 * missing id's resource name. The inflate overloads build the tree from the layout resource and
 * delegate to bind, the one-argument form inflating with no parent.
 */
package com.qq.ac.ac_usercard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource4.LayoutIds;
import app.resource4.ViewIds;

public final class LayoutTagSortBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View cursor;

  @NonNull
  public final TextView tabLeft;

  @NonNull
  public final TextView tabRight;

  private LayoutTagSortBinding(@NonNull RelativeLayout rootView, @NonNull View cursor,
      @NonNull TextView tabLeft, @NonNull TextView tabRight) {
    this.rootView = rootView;
    this.cursor = cursor;
    this.tabLeft = tabLeft;
    this.tabRight = tabRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTagSortBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.cursor;
      View cursor = ViewBindings.findChildViewById(rootView, id);
      if (cursor == null) {
        break missingId;
      }

      id = ViewIds.tab_left;
      TextView tabLeft = ViewBindings.findChildViewById(rootView, id);
      if (tabLeft == null) {
        break missingId;
      }

      id = ViewIds.tab_right;
      TextView tabRight = ViewBindings.findChildViewById(rootView, id);
      if (tabRight == null) {
        break missingId;
      }

      // cursor is kept as a plain View, so a view of any type under that id satisfies the lookup.
      return new LayoutTagSortBinding((RelativeLayout) rootView, cursor, tabLeft, tabRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutTagSortBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes get no LayoutParams, so the caller must supply
    // them when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTagSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.layout_tag_sort, parent, false);
    // addView keeps the LayoutParams the inflater built from parent; with attachToParent false the
    // caller is responsible for adding root somewhere.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
