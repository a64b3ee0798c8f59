/*
 * Wraps the layout_guide_and_sexual layout. The binding holds only its FrameLayout root and no
 * child views. As a result, bind does no id lookups and only checks that the root is non-null and
 * is a FrameLayout.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.LayoutRes2;

import java.util.Objects;

public final class LayoutGuideAndSexualBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutGuideAndSexualBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGuideAndSexualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGuideAndSexualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive layout params for the root; attachToParent true
    // needs a non-null parent, because addView is then called on it.
    View root = inflater.inflate(LayoutRes2.layout_guide_and_sexual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutGuideAndSexualBinding bind(@NonNull View rootView) {
    // Fails fast with a NullPointerException whose message is "rootView", so a null root never
    // reaches the constructor.
    Objects.requireNonNull(rootView, "rootView");

    // A root of any class other than FrameLayout fails this cast with a ClassCastException.
    return new LayoutGuideAndSexualBinding((FrameLayout) rootView);
  }
}
