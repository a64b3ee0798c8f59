/*
 * Wraps a layout with a ConstraintLayout root and one required ImageView, topLogo. inflate builds
 * the tree from LayoutRes2.layout_splash_top_logo and passes it to bind. bind finds the image by
 * ViewIds.top_logo and either returns a binding holding it or throws a NullPointerException that
 * names the id.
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

public final class LayoutSplashTopLogoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView topLogo;

  private LayoutSplashTopLogoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView topLogo) {
    this.rootView = rootView;
    this.topLogo = topLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSplashTopLogoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSplashTopLogoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that bind always receives the inflated root; attaching
    // is done explicitly below.
    View root = inflater.inflate(LayoutRes2.layout_splash_top_logo, parent, false);
    // A true attachToParent requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSplashTopLogoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The splash layout's binding looks up the same ViewIds.top_logo under its own root, so the
      // two do not clash.
      id = ViewIds.top_logo;
      ImageView topLogo = ViewBindings.findChildViewById(rootView, id);
      if (topLogo == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's top element is not a
      // ConstraintLayout.
      return new LayoutSplashTopLogoBinding((ConstraintLayout) rootView, topLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
