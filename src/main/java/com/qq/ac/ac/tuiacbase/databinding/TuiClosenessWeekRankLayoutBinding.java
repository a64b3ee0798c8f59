/*
 * Binds a layout whose ConstraintLayout root holds one RecyclerView, looked up by the same ID name
 * as the recycler in the total-rank binding. That is valid because each lookup searches only its
 * own tree. inflate builds the tree and delegates to bind, which returns a binding or throws when
 * the recycler is absent.
 */
package com.qq.ac.ac.tuiacbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.color.ViewIds;
import app.resource.color.LayoutIds;

public final class TuiClosenessWeekRankLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView tuiClosenessRankRecycler;

  private TuiClosenessWeekRankLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView tuiClosenessRankRecycler) {
    this.rootView = rootView;
    this.tuiClosenessRankRecycler = tuiClosenessRankRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuiClosenessWeekRankLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuiClosenessWeekRankLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching happens once through addView, which requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.tui_closeness_week_rank_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuiClosenessWeekRankLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup is scoped to this rootView, so the shared ID name cannot pick up a view from
      // another inflated layout.
      id = ViewIds.tui_closeness_rank_recycler;
      RecyclerView tuiClosenessRankRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tuiClosenessRankRecycler == null) {
        break missingId;
      }

      // Reached only with a non-null recycler. The root must be a ConstraintLayout, or the cast
      // throws.
      return new TuiClosenessWeekRankLayoutBinding((ConstraintLayout) rootView,
          tuiClosenessRankRecycler);
    }
    // Only one lookup can fail, so the message always names tui_closeness_rank_recycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
