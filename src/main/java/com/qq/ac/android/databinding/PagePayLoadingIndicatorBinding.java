/*
 * Binds a payment loading layout whose RelativeLayout root is also its only named view,
 * payLoading. bind searches for no children; it rejects a null root and casts it. Both inflate
 * overloads end there.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.LayoutRes2;

/**
 * A view binding class for the layout LayoutRes2.page_pay_loading_indicator
 *
 * @see ViewBinding
 */
public final class PagePayLoadingIndicatorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind stores the one root under both fields.
   */
  @NonNull
  public final RelativeLayout payLoading;

  private PagePayLoadingIndicatorBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout payLoading) {
    this.rootView = rootView;
    this.payLoading = payLoading;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagePayLoadingIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagePayLoadingIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(LayoutRes2.page_pay_loading_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagePayLoadingIndicatorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout fails at this cast with a ClassCastException before the
    // binding is built.
    RelativeLayout payLoading = (RelativeLayout) rootView;

    return new PagePayLoadingIndicatorBinding((RelativeLayout) rootView, payLoading);
  }
}
