/*
 * Binds the layout_toast_bottom layout, whose root is itself the TextView exposed as msg, so no
 * child lookup is needed.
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

public final class LayoutToastBottomBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView msg;

  private LayoutToastBottomBinding(@NonNull TextView rootView, @NonNull TextView msg) {
    this.rootView = rootView;
    this.msg = msg;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutToastBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutToastBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_toast_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutToastBottomBinding bind(@NonNull View rootView) {
    // Without this check a null root would pass the casts below, because casting null succeeds,
    // and the result would be a binding with null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // msg and rootView end up as the same object. The cast throws ClassCastException if the root
    // is not a TextView.
    TextView msg = (TextView) rootView;

    return new LayoutToastBottomBinding((TextView) rootView, msg);
  }
}
