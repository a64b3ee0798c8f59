/*
 * Wraps a layout whose root is a HomeTagItemView and that has no child views to look up, so the
 * binding holds only the root. inflate inflates the resource and passes the root to bind, which
 * checks it for null and casts it.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.hometag.component.HomeTagItemView;
import com.qq.ac.android.LayoutRes2;

import java.util.Objects;

public final class ItemHomeTagBinding implements ViewBinding {
  @NonNull
  private final HomeTagItemView rootView;

  private ItemHomeTagBinding(@NonNull HomeTagItemView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public HomeTagItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.item_home_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeTagBinding bind(@NonNull View rootView) {
    // With no child lookups to fail, this is the only check bind makes. A null root throws a
    // NullPointerException whose message is rootView.
    Objects.requireNonNull(rootView, "rootView");

    // Throws ClassCastException if the root is not a HomeTagItemView.
    return new ItemHomeTagBinding((HomeTagItemView) rootView);
  }
}
