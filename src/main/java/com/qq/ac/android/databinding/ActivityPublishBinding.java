/*
 * Wraps the activity_publish layout, which has no child views bound by id. The binding keeps only
 * the root View, and bind does no lookups and no cast.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.LayoutRes2;

public final class ActivityPublishBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityPublishBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(LayoutRes2.activity_publish, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublishBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException naming rootView at bind time, since no
    // lookup would otherwise touch it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityPublishBinding(rootView);
  }
}
