/*
 * Binds the layout_decoration_fragment layout and exposes its recycler and page state view as
 * fields. Inflation always ends in bind, which requires both children and throws naming the first
 * one it cannot find.
 */
package com.qq.ac.android.decoration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.PageStateView;

import app.res4.ViewIds;
import app.res4.LayoutIds;

public final class LayoutDecorationFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView itemRecycler;

  @NonNull
  public final PageStateView pageState;

  private LayoutDecorationFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView itemRecycler, @NonNull PageStateView pageState) {
    this.rootView = rootView;
    this.itemRecycler = itemRecycler;
    this.pageState = pageState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDecorationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDecorationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching while still applying the parent's layout params. A
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.layout_decoration_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDecorationFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run item_recycler first, then page_state. If both are absent, only item_recycler is
    // reported.
    missingId: {
      id = ViewIds.item_recycler;
      RecyclerView itemRecycler = ViewBindings.findChildViewById(rootView, id);
      if (itemRecycler == null) {
        break missingId;
      }

      id = ViewIds.page_state;
      PageStateView pageState = ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout raises a ClassCastException here, not the
      // missing-view exception.
      return new LayoutDecorationFragmentBinding((ConstraintLayout) rootView, itemRecycler,
          pageState);
    }
    // getResourceName converts the id left over from the failed lookup into a readable name for
    // the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
