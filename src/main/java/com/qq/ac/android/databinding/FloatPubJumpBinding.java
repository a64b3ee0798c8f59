/*
 * Wraps the float_pub_jump layout, which has no child views bound by id, so the binding holds only
 * its ConstraintLayout root. inflate creates the tree and bind just checks and casts it.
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

public final class FloatPubJumpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FloatPubJumpBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatPubJumpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatPubJumpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.float_pub_jump, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatPubJumpBinding bind(@NonNull View rootView) {
    // With no children to look up, the only check is non-null; a null root throws a
    // NullPointerException with the message rootView.
    Objects.requireNonNull(rootView, "rootView");

    // A root of any type other than ConstraintLayout throws ClassCastException here.
    return new FloatPubJumpBinding((ConstraintLayout) rootView);
  }
}
