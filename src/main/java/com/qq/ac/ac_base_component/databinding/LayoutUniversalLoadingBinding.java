/*
 * Wraps a layout whose root view is itself a LottieAnimationView and which has no child views to
 * look up. inflate loads it and hands the root to bind, which checks it for null and casts it, so
 * getRoot returns the animation view directly.
 */
package com.qq.ac.ac_base_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;

import app.resources4.LayoutRes2;

public final class LayoutUniversalLoadingBinding implements ViewBinding {
  @NonNull
  private final LottieAnimationView rootView;

  private LayoutUniversalLoadingBinding(@NonNull LottieAnimationView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LottieAnimationView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUniversalLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUniversalLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false. A requested attach happens through addView below and requires a
    // non-null parent.
    View root = inflater.inflate(LayoutRes2.layout_universal_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUniversalLoadingBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LottieAnimationView makes this cast throw ClassCastException.
    return new LayoutUniversalLoadingBinding((LottieAnimationView) rootView);
  }
}
