/*
 * Binds the layout_toast_center layout, whose root view is the TextView that the msg field
 * exposes, so bind needs no ID lookup.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;

public final class LayoutToastCenterBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView msg;

  private LayoutToastCenterBinding(@NonNull TextView rootView, @NonNull TextView msg) {
    this.rootView = rootView;
    this.msg = msg;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToastCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToastCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_toast_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToastCenterBinding bind(@NonNull View rootView) {
    // Casting null would not fail, so this explicit check is what stops a binding with null fields
    // from being built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root serves as both msg and getRoot's result. A root that is not a TextView throws
    // ClassCastException here.
    TextView msg = (TextView) rootView;

    return new LayoutToastCenterBinding((TextView) rootView, msg);
  }
}
