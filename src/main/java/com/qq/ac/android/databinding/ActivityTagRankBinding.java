/*
 * Wraps the tag rank screen's inflated layout, whose root is a LinearLayout, and exposes its back
 * icon, page state view, swipe-refresh list container and title as final fields. Both inflate
 * overloads end in bind, which looks up each child by ID and throws if one is absent, so a
 * constructed binding never holds a null view.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.SwipRefreshRecyclerView;
import com.qq.ac.android.view.themeview.ThemeIcon;

public final class ActivityTagRankBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThemeIcon backBtn;

  @NonNull
  public final PageStateView pageStateView;

  @NonNull
  public final SwipRefreshRecyclerView recyclerViewContainer;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityTagRankBinding(@NonNull LinearLayout rootView, @NonNull ThemeIcon backBtn,
      @NonNull PageStateView pageStateView,
      @NonNull SwipRefreshRecyclerView recyclerViewContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.pageStateView = pageStateView;
    this.recyclerViewContainer = recyclerViewContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTagRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTagRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout params from it, but attachment is left false
    // and done by addView below; with attachToParent true, a null parent throws a
    // NullPointerException.
    View root = inflater.inflate(LayoutRes2.activity_tag_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTagRankBinding bind(@NonNull View rootView) {
    // id holds the ID last looked up, so when a lookup fails and the labeled block is left, the
    // thrown message names exactly that view.
    int id;
    missingId: {
      id = ViewIds.back_btn;
      ThemeIcon backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = ViewIds.page_state_view;
      PageStateView pageStateView = ViewBindings.findChildViewById(rootView, id);
      if (pageStateView == null) {
        break missingId;
      }

      id = ViewIds.recycler_view_container;
      SwipRefreshRecyclerView recyclerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewContainer == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivityTagRankBinding((LinearLayout) rootView, backBtn, pageStateView,
          recyclerViewContainer, title);
    }
    // Reached only through a break; for example, if back_btn is found but page_state_view is not,
    // id still equals ViewIds.page_state_view and that resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
