/*
 * Wraps the reading shop layout, whose root is itself the ReadingShopView, in a binding with no
 * child fields. inflate creates the view tree and passes its root to bind, which only checks it
 * and casts it.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.AppResources;
import com.qq.ac.android.view.ReadingShopView;

public final class LayoutReadingShopBinding implements ViewBinding {
  @NonNull
  private final ReadingShopView rootView;

  private LayoutReadingShopBinding(@NonNull ReadingShopView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ReadingShopView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReadingShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReadingShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.LayoutIds.layout_reading_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReadingShopBinding bind(@NonNull View rootView) {
    // bind looks up no children, so a null root is the only case checked before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ReadingShopView throws ClassCastException here.
    return new LayoutReadingShopBinding((ReadingShopView) rootView);
  }
}
