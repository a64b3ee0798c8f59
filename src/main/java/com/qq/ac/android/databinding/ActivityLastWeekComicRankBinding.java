/*
 * Binds one small layout whose root is a RelativeLayout to three required children: an action bar
 * kept as a plain View, a page-state view and a refreshable recycler frame. inflate loads the
 * layout and passes its root to bind, which either returns the populated instance or throws,
 * naming the first absent ID.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.SwipRefreshRecyclerView;

public final class ActivityLastWeekComicRankBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, so its inner views are not exposed through this binding.
   */
  @NonNull
  public final View actionBar;

  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final SwipRefreshRecyclerView recyclerFrame;

  private ActivityLastWeekComicRankBinding(@NonNull RelativeLayout rootView,
      @NonNull View actionBar, @NonNull PageStateView pageState,
      @NonNull SwipRefreshRecyclerView recyclerFrame) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.pageState = pageState;
    this.recyclerFrame = recyclerFrame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLastWeekComicRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLastWeekComicRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. attachToRoot stays false so the
    // inflater returns the layout root for bind, and attaching, which needs a non-null parent,
    // happens by hand.
    View root = inflater.inflate(LayoutRes2.activity_last_week_comic_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLastWeekComicRankBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing ID is reported below.
    int id;
    // A break skips the return and reaches the throw below, with id naming the lookup that
    // returned null.
    missingId: {
      id = ViewIds.action_bar;
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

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

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new ActivityLastWeekComicRankBinding((RelativeLayout) rootView, actionBar, pageState,
          recyclerFrame);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
