/*
 * Wraps a layout made of a single TextView and exposes it both as the root and as title. Both
 * inflate methods produce that view and pass it to bind, which checks it for null and casts it.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.LayoutRes2;

import java.util.Objects;

public final class ItemDecorationPayGearBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView title;

  private ItemDecorationPayGearBinding(@NonNull TextView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDecorationPayGearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDecorationPayGearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.item_decoration_pay_gear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDecorationPayGearBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    // The root text view is also the title.
    TextView title = (TextView) rootView;

    // Both constructor arguments are the same object, so getRoot() and title always return one
    // view. A root that is not a TextView fails the cast above with ClassCastException.
    return new ItemDecorationPayGearBinding((TextView) rootView, title);
  }
}
