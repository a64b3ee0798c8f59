/*
 * Binds the search 3r2c fall layout, a ConstraintLayout root holding two UserSearch3r2cChildItem
 * views, one left and one right. inflate creates the tree, attaches it to a parent only when
 * asked, and passes it to bind. bind looks up left_item then right_item and builds the binding, or
 * throws a NullPointerException naming the first missing ID.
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

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.search.view.UserSearch3r2cChildItem;

public final class LayoutSearch3r2cFallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UserSearch3r2cChildItem leftItem;

  @NonNull
  public final UserSearch3r2cChildItem rightItem;

  private LayoutSearch3r2cFallBinding(@NonNull ConstraintLayout rootView,
      @NonNull UserSearch3r2cChildItem leftItem, @NonNull UserSearch3r2cChildItem rightItem) {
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
  public static LayoutSearch3r2cFallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearch3r2cFallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the addView below is the only place the
    // root joins parent.
    View root = inflater.inflate(LayoutRes2.layout_search_3r2c_fall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearch3r2cFallBinding bind(@NonNull View rootView) {
    // id holds the last looked-up ID so a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.left_item;
      // If left_item is absent, right_item is never looked up, and the error names left_item even
      // when both are missing.
      UserSearch3r2cChildItem leftItem = ViewBindings.findChildViewById(rootView, id);
      if (leftItem == null) {
        break missingId;
      }

      id = ViewIds.right_item;
      UserSearch3r2cChildItem rightItem = ViewBindings.findChildViewById(rootView, id);
      if (rightItem == null) {
        break missingId;
      }

      // Both children are non-null here because every null lookup left the block earlier; a root
      // that is not a ConstraintLayout fails at the cast.
      return new LayoutSearch3r2cFallBinding((ConstraintLayout) rootView, leftItem, rightItem);
    }
    // The numeric ID left in id is turned into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
