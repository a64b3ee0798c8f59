/*
 * Binds the layout fragment_fan_club_rank: a FrameLayout root with a RecyclerView under
 * rv_rank_list and a TextView under tv_empty. The inflate overloads create the tree and delegate
 * to bind. bind resolves both ids among the root's descendants, first rv_rank_list and then
 * tv_empty, and returns a binding only when both exist. Otherwise it throws a NullPointerException
 * whose message carries the resource name of the first absent id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class FragmentLordeRioRankBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvRankList;

  @NonNull
  public final TextView tvEmpty;

  private FragmentLordeRioRankBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView rvRankList, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.rvRankList = rvRankList;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLordeRioRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLordeRioRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params here. Adding the root is left to
    // attachToParent, which needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.fragment_fan_club_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLordeRioRankBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the last attempted lookup when the block is left by break, so the code after it can
    // report which view was missing.
    missingId: {
      id = ViewIds.rv_rank_list;
      RecyclerView rvRankList = ViewBindings.findChildViewById(rootView, id);
      if (rvRankList == null) {
        break missingId;
      }

      // The tv_empty lookup is confined to this root's descendants, so the same ViewIds constant
      // used by other bindings resolves to this layout's own view.
      id = ViewIds.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The root is cast to FrameLayout after both lookups, so a wrongly typed root surfaces as
      // ClassCastException only once the children are found.
      return new FragmentLordeRioRankBinding((FrameLayout) rootView, rvRankList, tvEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
