/*
 * Binds the view_free_coupon layout, whose root is itself a FreeCouponView with no child lookups.
 * inflate builds the view detached and adds it to a parent only on request, and bind only checks
 * for null and casts.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.evrovik.limitcoupon.FreeCouponView;

public final class ViewFreeCouponBinding implements ViewBinding {
  @NonNull
  private final FreeCouponView rootView;

  /**
   * The same object as rootView, exposed under its own field name for callers that use the view
   * directly.
   */
  @NonNull
  public final FreeCouponView freeCouponView;

  private ViewFreeCouponBinding(@NonNull FreeCouponView rootView,
      @NonNull FreeCouponView freeCouponView) {
    this.rootView = rootView;
    this.freeCouponView = freeCouponView;
  }

  @Override
  @NonNull
  public FreeCouponView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFreeCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFreeCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.view_free_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFreeCouponBinding bind(@NonNull View rootView) {
    // An explicit check, because no id lookup runs here that could report a missing view.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a FreeCouponView; no id is used, since the root
    // itself is the view.
    FreeCouponView freeCouponView = (FreeCouponView) rootView;

    return new ViewFreeCouponBinding((FreeCouponView) rootView, freeCouponView);
  }
}
