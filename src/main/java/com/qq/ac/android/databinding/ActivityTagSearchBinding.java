/*
 * Binds the tag search screen's layout, whose root is a ConstraintLayout with no child views
 * exposed, so the binding only hands back that root.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.LayoutRes2;

import java.util.Objects;

public final class ActivityTagSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityTagSearchBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTagSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTagSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView attaches when asked, and a null parent with
    // attachToParent true throws.
    View root = inflater.inflate(LayoutRes2.activity_tag_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTagSearchBinding bind(@NonNull View rootView) {
    // With no children to look up, the only checks are this null test, which names rootView in its
    // exception, and the cast below, which fails if the root is not a ConstraintLayout.
    Objects.requireNonNull(rootView, "rootView");

    return new ActivityTagSearchBinding((ConstraintLayout) rootView);
  }
}
