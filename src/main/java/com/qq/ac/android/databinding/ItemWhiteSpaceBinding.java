/*
 * Binds the item_white_space layout, whose only bound view is its root ThemeLinearLayout, also
 * exposed as itemContainer. inflate creates the layout and passes it to bind, which performs no id
 * lookups and so cannot fail on a missing child.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;

import java.util.Objects;

public final class ItemWhiteSpaceBinding implements ViewBinding {
  @NonNull
  private final ThemeLinearLayout rootView;

  /**
   * Refers to the same object as rootView, since bind fills both from the root.
   */
  @NonNull
  public final ThemeLinearLayout itemContainer;

  private ItemWhiteSpaceBinding(@NonNull ThemeLinearLayout rootView,
      @NonNull ThemeLinearLayout itemContainer) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
  }

  @Override
  @NonNull
  public ThemeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWhiteSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWhiteSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.item_white_space, parent, false);
    if (attachToParent) {
      // The explicit attach means a true attachToParent needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWhiteSpaceBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is "rootView", before any
    // cast.
    Objects.requireNonNull(rootView, "rootView");

    // The cast throws ClassCastException if the layout's root is not a ThemeLinearLayout.
    ThemeLinearLayout itemContainer = (ThemeLinearLayout) rootView;

    return new ItemWhiteSpaceBinding((ThemeLinearLayout) rootView, itemContainer);
  }
}
