/*
 * Binds the layout fragment_fan_club_channel: a ConstraintLayout root holding a PageStateView, a
 * RefreshRecyclerview and a LinearLayout stored as tvEmpty. inflate creates the tree and passes it
 * to bind. bind checks the three ids in the order page_state, refresh_recycler_view, tv_empty and
 * builds the binding only when all are found. Otherwise it throws a NullPointerException naming
 * the first id that is missing.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.RefreshRecyclerview;

public final class FragmentLordeRioChannelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final RefreshRecyclerview refreshRecyclerView;

  /**
   * Declared as LinearLayout, so the view under tv_empty in this layout must be one; another class
   * fails with ClassCastException when bind assigns it.
   */
  @NonNull
  public final LinearLayout tvEmpty;

  private FragmentLordeRioChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull PageStateView pageState, @NonNull RefreshRecyclerview refreshRecyclerView,
      @NonNull LinearLayout tvEmpty) {
    this.rootView = rootView;
    this.pageState = pageState;
    this.refreshRecyclerView = refreshRecyclerView;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLordeRioChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLordeRioChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false sets the root's layout params without attaching it.
    // Attaching happens below only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(LayoutRes2.fragment_fan_club_channel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLordeRioChannelBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id at the lookup that failed. For example, a missing refresh_recycler_view
    // stops the search before tv_empty, and the message names refresh_recycler_view.
    missingId: {
      id = ViewIds.page_state;
      PageStateView pageState = ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      id = ViewIds.refresh_recycler_view;
      RefreshRecyclerview refreshRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (refreshRecyclerView == null) {
        break missingId;
      }

      id = ViewIds.tv_empty;
      LinearLayout tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all three children have been found.
      return new FragmentLordeRioChannelBinding((ConstraintLayout) rootView, pageState,
          refreshRecyclerView, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
