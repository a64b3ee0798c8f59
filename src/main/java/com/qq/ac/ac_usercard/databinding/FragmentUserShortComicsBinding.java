/*
 * Maps the fragment_user_short_comics layout onto typed fields: a PageStateView, a
 * NestedScrollView and a SwipRefreshRecyclerView beneath a ThemeRelativeLayout root. inflate
 * inflates the layout without attaching it, adds it to the parent if asked, then calls bind. bind
 * finds the three ids in order and builds the binding only when all of them exist. Otherwise it
 * throws with the resource name of the first missing id.
 */
package com.qq.ac.ac_usercard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.SwipRefreshRecyclerView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

import app.resource4.LayoutIds;
import app.resource4.ViewIds;

public final class FragmentUserShortComicsBinding implements ViewBinding {
  /**
   * Typed as ThemeRelativeLayout; bind casts the root to this type and getRoot returns it.
   */
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final NestedScrollView pageStateContainer;

  /**
   * Looked up by the camel-case id refreshRecyclerView, unlike the snake-case ids beside it, so
   * the layout and ViewIds must use that exact name.
   */
  @NonNull
  public final SwipRefreshRecyclerView refreshRecyclerView;

  private FragmentUserShortComicsBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull PageStateView pageState, @NonNull NestedScrollView pageStateContainer,
      @NonNull SwipRefreshRecyclerView refreshRecyclerView) {
    this.rootView = rootView;
    this.pageState = pageState;
    this.pageStateContainer = pageStateContainer;
    this.refreshRecyclerView = refreshRecyclerView;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserShortComicsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent LayoutParams and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserShortComicsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view; addView below does, and only with a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(LayoutIds.fragment_user_short_comics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserShortComicsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // page_state is tried first, then page_state_container, then refreshRecyclerView; the first
      // one missing is the one named in the exception.
      id = ViewIds.page_state;
      PageStateView pageState = ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      id = ViewIds.page_state_container;
      NestedScrollView pageStateContainer = ViewBindings.findChildViewById(rootView, id);
      if (pageStateContainer == null) {
        break missingId;
      }

      id = ViewIds.refreshRecyclerView;
      SwipRefreshRecyclerView refreshRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (refreshRecyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ThemeRelativeLayout.
      return new FragmentUserShortComicsBinding((ThemeRelativeLayout) rootView, pageState,
          pageStateContainer, refreshRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
