/*
 * Wraps a small layout with a ConstraintLayout root and one required ImageView, relSplashBottom.
 * inflate builds the tree from LayoutRes2.layout_splash_bottom_logo and hands it to bind. bind
 * finds the image by ViewIds.rel_splash_bottom, or throws a NullPointerException that names that
 * id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class LayoutSplashBottomLogoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView relSplashBottom;

  private LayoutSplashBottomLogoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView relSplashBottom) {
    this.rootView = rootView;
    this.relSplashBottom = relSplashBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSplashBottomLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSplashBottomLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The splash layout's binding also uses ViewIds.rel_splash_bottom. Each binding searches only
    // under its own root, so the two lookups do not interfere.
    View root = inflater.inflate(LayoutRes2.layout_splash_bottom_logo, parent, false);
    // When attachToParent is true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSplashBottomLogoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.rel_splash_bottom;
      ImageView relSplashBottom = ViewBindings.findChildViewById(rootView, id);
      if (relSplashBottom == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so this binding only works when the layout's top
      // element is one.
      return new LayoutSplashBottomLogoBinding((ConstraintLayout) rootView, relSplashBottom);
    }
    // id still holds ViewIds.rel_splash_bottom here, because that is the only lookup that can
    // fail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
