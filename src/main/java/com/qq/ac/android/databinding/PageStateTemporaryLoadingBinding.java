/*
 * Wraps the page_state_temporary_loading layout, which exposes no child views, so the binding
 * holds only its LinearLayout root. inflate and bind follow the usual path, but bind performs no
 * id lookups.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.LayoutRes;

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
    View root = inflater.inflate(LayoutRes.page_state_temporary_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageStateTemporaryLoadingBinding bind(@NonNull View rootView) {
    // This is the only check bind makes: a null root fails here with the message rootView, and a
    // root of any other class fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PageStateTemporaryLoadingBinding((LinearLayout) rootView);
  }
}
