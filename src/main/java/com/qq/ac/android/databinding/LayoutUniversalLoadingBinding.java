/*
 * Wraps the layout_universal_loading tree, whose root is itself a LottieAnimationView with no
 * looked-up children; inflate builds the tree and bind only null-checks and casts the root.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.LayoutRes2;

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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUniversalLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the returned View is the animation view itself rather than the
    // parent; attaching happens below when requested.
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

    // A root of any other type fails this cast with ClassCastException.
    return new LayoutUniversalLoadingBinding((LottieAnimationView) rootView);
  }
}
