/*
 * Wraps the fill order header layout, which exposes only its ThemeRelativeLayout root and no child
 * views, so bind does no lookups.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

public final class LayoutFillOrderHeaderBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  private LayoutFillOrderHeaderBinding(@NonNull ThemeRelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFillOrderHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached and added to parent by hand when attachToParent is true, which
   * needs a non-null parent.
   */
  @NonNull
  public static LayoutFillOrderHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.layout_fill_order_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFillOrderHeaderBinding bind(@NonNull View rootView) {
    // With no child lookups, a null root is the only case checked, and it is reported as an
    // exception naming rootView; a root of another type fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutFillOrderHeaderBinding((ThemeRelativeLayout) rootView);
  }
}
