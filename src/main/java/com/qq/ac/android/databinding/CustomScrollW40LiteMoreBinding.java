/*
 * Wraps a layout that exposes only its ConstraintLayout root and references no child views;
 * inflate loads the layout and passes the root to bind, which only checks and casts it.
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

public final class CustomScrollW40LiteMoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private CustomScrollW40LiteMoreBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomScrollW40LiteMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomScrollW40LiteMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.custom_scroll_w40_lite_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomScrollW40LiteMoreBinding bind(@NonNull View rootView) {
    // With no children to look up, this is the only check: a null root throws NullPointerException
    // with the message rootView, and a root that is not a ConstraintLayout fails at the cast
    // below.
    Objects.requireNonNull(rootView, "rootView");
    return new CustomScrollW40LiteMoreBinding((ConstraintLayout) rootView);
  }
}
