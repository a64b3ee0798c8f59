/*
 * Wraps the page_state_temporary_loading layout, whose LinearLayout root is the only view it
 * keeps; no children are looked up, so bind never fails for a missing ID.
 */
package com.qq.ac.ac_base_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resources4.LayoutRes2;

public final class PageStateTemporaryLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PageStateTemporaryLoadingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageStateTemporaryLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageStateTemporaryLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.page_state_temporary_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageStateTemporaryLoadingBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at run time, so an explicit check turns a null argument into a
    // NullPointerException naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout throws ClassCastException.
    return new PageStateTemporaryLoadingBinding((LinearLayout) rootView);
  }
}
