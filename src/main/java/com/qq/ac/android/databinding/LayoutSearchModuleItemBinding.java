/*
 * Binds a one-child module-item layout: a LinearLayout root wrapping a single
 * UserSearchNrncWaterFallChildItem. inflate builds the tree from
 * LayoutRes2.layout_search_module_item and passes the root to bind. bind finds the child by ID and
 * returns a holder for both views. If the child is absent, it throws a NullPointerException naming
 * that ID.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.search.view.UserSearchNrncWaterFallChildItem;

public final class LayoutSearchModuleItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final UserSearchNrncWaterFallChildItem childItem;

  private LayoutSearchModuleItemBinding(@NonNull LinearLayout rootView,
      @NonNull UserSearchNrncWaterFallChildItem childItem) {
    this.rootView = rootView;
    this.childItem = childItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchModuleItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchModuleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated root as the return value. When attachToParent is true, the caller
    // must pass a non-null parent, because addView is called on it.
    View root = inflater.inflate(LayoutRes2.layout_search_module_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchModuleItemBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // With only one lookup, a break always reports ViewIds.child_item. The labeled block still
    // keeps the same failure path as the multi-view bindings.
    missingId: {
      id = ViewIds.child_item;
      UserSearchNrncWaterFallChildItem childItem = ViewBindings.findChildViewById(rootView, id);
      if (childItem == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the child is found. A root of another type
      // throws ClassCastException instead of the missing-view error.
      return new LayoutSearchModuleItemBinding((LinearLayout) rootView, childItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
