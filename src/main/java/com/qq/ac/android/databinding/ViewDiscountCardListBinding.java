/*
 * Wraps the view_discount_card_list layout, whose root is itself a DiscountCardListView and which
 * exposes no child fields. bind only checks the root for null and casts it, so no lookups by ID
 * happen here.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.evrovik.discountcard.ui.DiscountCardListView;

import java.util.Objects;

@SuppressWarnings("unused")
public final class ViewDiscountCardListBinding implements ViewBinding {
  @NonNull
  private final DiscountCardListView rootView;

  private ViewDiscountCardListBinding(@NonNull DiscountCardListView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DiscountCardListView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDiscountCardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewDiscountCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, parent only shapes layout params here; the root is attached only
    // by the addView below.
    View root = inflater.inflate(LayoutRes2.view_discount_card_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDiscountCardListBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-ID path. A null root fails here with a
    // NullPointerException whose message is rootView, and a root of another class fails at the
    // cast below.
    Objects.requireNonNull(rootView, "rootView");

    return new ViewDiscountCardListBinding((DiscountCardListView) rootView);
  }
}
