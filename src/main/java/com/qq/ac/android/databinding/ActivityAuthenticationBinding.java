/*
 * Binds the activity_authentication layout, which exposes no child views: inflate builds the
 * layout, and bind only wraps its root, so the binding offers nothing but getRoot.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;

public final class ActivityAuthenticationBinding implements ViewBinding {
  @NonNull
  private final ThemeLinearLayout rootView;

  private ActivityAuthenticationBinding(@NonNull ThemeLinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ThemeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAuthenticationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAuthenticationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.activity_authentication, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAuthenticationBinding bind(@NonNull View rootView) {
    // A cast of null succeeds in Java, so without this check bind could build a binding whose root
    // is null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a ThemeLinearLayout, or this cast throws ClassCastException.
    return new ActivityAuthenticationBinding((ThemeLinearLayout) rootView);
  }
}
