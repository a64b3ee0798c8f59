/*
 * Binds a refreshable list page with a RelativeLayout root holding a RefreshRecyclerview and a
 * PageStateView. inflate produces the layout and passes it to bind, which finds both views or
 * throws a NullPointerException naming the missing ID.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.RefreshRecyclerview;

public final class LayoutAnchorRankRecyclerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RefreshRecyclerview recycler;

  @NonNull
  public final PageStateView stateView;

  private LayoutAnchorRankRecyclerBinding(@NonNull RelativeLayout rootView,
      @NonNull RefreshRecyclerview recycler, @NonNull PageStateView stateView) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAnchorRankRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAnchorRankRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and the root is attached solely through the
    // addView below. That makes a non-null parent a precondition whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_anchor_rank_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAnchorRankRecyclerBinding bind(@NonNull View rootView) {
    // id holds the ID of the first required view that is missing.
    int id;
    // recycler is checked before state_view, so when both are absent the exception names recycler.
    missingId: {
      id = R.id.recycler;
      RefreshRecyclerview recycler = (RefreshRecyclerview) rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.state_view;
      PageStateView stateView = (PageStateView) rootView.findViewById(id);
      if (stateView == null) {
        break missingId;
      }

      // This runs only after both lookups succeed. If the root is not a RelativeLayout, the cast
      // throws ClassCastException.
      return new LayoutAnchorRankRecyclerBinding((RelativeLayout) rootView, recycler, stateView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
