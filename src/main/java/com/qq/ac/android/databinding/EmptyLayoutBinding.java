/*
 * Binds the empty_layout layout: a ThemeRelativeLayout root holding an EmptyView with id
 * empty_view and a LinearLayout with id new_empty_btn_back. inflate builds the tree and hands it
 * to bind, which resolves both children in that order and keeps them in public final fields. bind
 * throws a NullPointerException naming the first absent id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.EmptyView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

public final class EmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  /**
   * Typed as LinearLayout, so the view at new_empty_btn_back must be a LinearLayout or a subclass.
   * Otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout newEmptyBtnBack;

  private EmptyLayoutBinding(@NonNull ThemeRelativeLayout rootView, @NonNull EmptyView emptyView,
      @NonNull LinearLayout newEmptyBtnBack) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.newEmptyBtnBack = newEmptyBtnBack;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; attachment happens below through
    // addView, which requires a non-null parent.
    View root = inflater.inflate(LayoutRes2.empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // If both children are absent, id stays at empty_view and only that one is reported.
      id = ViewIds.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = ViewIds.new_empty_btn_back;
      LinearLayout newEmptyBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (newEmptyBtnBack == null) {
        break missingId;
      }

      return new EmptyLayoutBinding((ThemeRelativeLayout) rootView, emptyView, newEmptyBtnBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
