/*
 * Binds a placeholder layout: a FrameLayout root holding empty, error and loading containers plus
 * an EmptyView and a progress bar, each found by ID among its descendants. The three-argument
 * inflate builds the tree detached, optionally attaches it, then calls bind. bind verifies all
 * five children before the binding exists, so every public field is non-null.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.EmptyView;
import com.qq.ac.android.view.SimpleProgressBar;

public final class LayoutPlaceHolderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final LinearLayout error;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final SimpleProgressBar progress;

  private LayoutPlaceHolderBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout empty,
      @NonNull EmptyView emptyView, @NonNull LinearLayout error, @NonNull LinearLayout loading,
      @NonNull SimpleProgressBar progress) {
    this.rootView = rootView;
    this.empty = empty;
    this.emptyView = emptyView;
    this.error = error;
    this.loading = loading;
    this.progress = progress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlaceHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes have no container to build layout
    // parameters from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlaceHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.layout_place_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlaceHolderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and the first one returning null ends the block, skipping the
    // rest. For example, if loading is missing, empty, empty_view and error were already found,
    // but id equals ViewIds.loading, which the message reports.
    missingId: {
      id = ViewIds.empty;
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = ViewIds.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = ViewIds.error;
      LinearLayout error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = ViewIds.loading;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = ViewIds.progress;
      SimpleProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast requires the layout's root to be a
      // FrameLayout.
      return new LayoutPlaceHolderBinding((FrameLayout) rootView, empty, emptyView, error, loading,
          progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
