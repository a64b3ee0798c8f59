/*
 * Wraps a layout whose root is a LimitCardView. bind performs no child lookups and stores that
 * same view both as the root and as the limitCardView field. Both inflate overloads end in bind.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.evrovik.limitcard.LimitCardView;

import java.util.Objects;

public final class ViewLimitCardBinding implements ViewBinding {
  @NonNull
  private final LimitCardView rootView;

  @NonNull
  public final LimitCardView limitCardView;

  private ViewLimitCardBinding(@NonNull LimitCardView rootView,
      @NonNull LimitCardView limitCardView) {
    this.rootView = rootView;
    this.limitCardView = limitCardView;
  }

  @Override
  @NonNull
  public LimitCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLimitCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLimitCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params. The inflated view is returned and is attached only
    // when attachToParent is true.
    View root = inflater.inflate(LayoutRes2.view_limit_card, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLimitCardBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is rootView.
    Objects.requireNonNull(rootView, "rootView");

    // The field is the root view itself, cast. A root of any other type throws ClassCastException.
    LimitCardView limitCardView = (LimitCardView) rootView;

    return new ViewLimitCardBinding((LimitCardView) rootView, limitCardView);
  }
}
