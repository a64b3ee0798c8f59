/*
 * Binds the cartoon history page layout, whose ThemeRelativeLayout root holds a page state view, a
 * SwipRefreshRecyclerView, a ThemeLinearLayout and an included layout_selectall_delete bar.
 * inflate builds the tree and calls bind, which resolves the four IDs in order. The included bar
 * is passed to LayoutSelectallDeleteBinding.bind from another package, so callers reach its
 * children through a nested binding. Any missing ID ends in a NullPointerException that names it.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.ac_base_component.databinding.LayoutSelectallDeleteBinding;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.SwipRefreshRecyclerView;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

public final class LayoutCartoonHistoryBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  /**
   * A nested binding, not a View, whose own root is the view found under layout_selectall_delete.
   */
  @NonNull
  public final LayoutSelectallDeleteBinding layoutSelectallDelete;

  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final SwipRefreshRecyclerView recyclerFrame;

  @NonNull
  public final ThemeLinearLayout virtualLayout;

  private LayoutCartoonHistoryBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull LayoutSelectallDeleteBinding layoutSelectallDelete,
      @NonNull PageStateView pageState, @NonNull SwipRefreshRecyclerView recyclerFrame,
      @NonNull ThemeLinearLayout virtualLayout) {
    this.rootView = rootView;
    this.layoutSelectallDelete = layoutSelectallDelete;
    this.pageState = pageState;
    this.recyclerFrame = recyclerFrame;
    this.virtualLayout = virtualLayout;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCartoonHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCartoonHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only when attachToParent is true, so that case needs a non-null
    // parent.
    View root = inflater.inflate(LayoutRes2.layout_cartoon_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCartoonHistoryBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its resource name.
    int id;
    missingId: {
      id = ViewIds.layout_selectall_delete;
      // Looked up as a plain View because only its ID matters here; typed access comes from the
      // nested bind that follows.
      View layoutSelectallDelete = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectallDelete == null) {
        break missingId;
      }
      // The nested bind runs before page_state is looked up, so it is called even when a later ID
      // is missing and this method ends up throwing.
      LayoutSelectallDeleteBinding bindlayoutSelectallDelete = LayoutSelectallDeleteBinding.bind(layoutSelectallDelete);

      id = ViewIds.page_state;
      PageStateView pageState = ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      id = ViewIds.recycler_frame;
      SwipRefreshRecyclerView recyclerFrame = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFrame == null) {
        break missingId;
      }

      id = ViewIds.virtual_layout;
      ThemeLinearLayout virtualLayout = ViewBindings.findChildViewById(rootView, id);
      if (virtualLayout == null) {
        break missingId;
      }

      // Casting the root to ThemeRelativeLayout is the last step, after every child lookup has
      // succeeded.
      return new LayoutCartoonHistoryBinding((ThemeRelativeLayout) rootView,
          bindlayoutSelectallDelete, pageState, recyclerFrame, virtualLayout);
    }
    // Reached only through a break, with id holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
