/*
 * Binds the three-point loading layout, a RelativeLayout that holds one Lottie animation view.
 * inflate inflates the layout and hands it to bind. bind finds loading_lottie by id and either
 * returns a binding that holds it or throws, naming that id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class LayoutThreePointLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView loadingLottie;

  private LayoutThreePointLoadingBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView loadingLottie) {
    this.rootView = rootView;
    this.loadingLottie = loadingLottie;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutThreePointLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutThreePointLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only provides layout params; the root is added to parent only when attachToParent is
    // true, and parent must then be non-null or addView throws.
    View root = inflater.inflate(LayoutRes2.layout_three_point_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutThreePointLoadingBinding bind(@NonNull View rootView) {
    // With a single lookup, a break here can only report loading_lottie. The label-and-id pattern
    // matches the bindings with more views.
    int id;
    missingId: {
      id = ViewIds.loading_lottie;
      // Because findChildViewById is generic, a child with this id that is not a
      // LottieAnimationView throws ClassCastException here.
      LottieAnimationView loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new LayoutThreePointLoadingBinding((RelativeLayout) rootView, loadingLottie);
    }
    // The numeric id is converted to its resource name so the message shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
