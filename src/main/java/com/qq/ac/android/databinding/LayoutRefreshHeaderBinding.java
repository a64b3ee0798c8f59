/*
 * Exposes the refresh header layout: a LinearLayout root holding a themed Lottie animation view, a
 * view with id margin_bottom and a RelativeLayout header container. inflate creates the tree
 * without attaching it, adds it to parent only when attachToParent is true, and then calls bind.
 * bind requires all three ids and throws a NullPointerException naming the first one missing.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeLottieAnimationView;

public final class LayoutRefreshHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view under this id must be a ThemeLottieAnimationView or a subclass. A view of another
   * class fails with ClassCastException in bind, not with the missing-view exception.
   */
  @NonNull
  public final ThemeLottieAnimationView lottie;

  @NonNull
  public final View marginBottom;

  @NonNull
  public final RelativeLayout relHeader;

  private LayoutRefreshHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ThemeLottieAnimationView lottie, @NonNull View marginBottom,
      @NonNull RelativeLayout relHeader) {
    this.rootView = rootView;
    this.lottie = lottie;
    this.marginBottom = marginBottom;
    this.relHeader = relHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; a null parent combined with attachToParent true
    // fails at addView.
    View root = inflater.inflate(LayoutRes2.layout_refresh_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRefreshHeaderBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = ViewIds.lottie;
      ThemeLottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = ViewIds.margin_bottom;
      View marginBottom = ViewBindings.findChildViewById(rootView, id);
      if (marginBottom == null) {
        break missingId;
      }

      id = ViewIds.rel_header;
      RelativeLayout relHeader = ViewBindings.findChildViewById(rootView, id);
      if (relHeader == null) {
        break missingId;
      }

      // Created only after all three lookups succeed. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new LayoutRefreshHeaderBinding((LinearLayout) rootView, lottie, marginBottom,
          relHeader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
