/*
 * Binds the guess-like list screen to typed references for its title bar, back button, title text,
 * divider line, page state view and report recycler view. The inflate methods inflate the layout
 * and pass its root to bind, which can also take a root inflated elsewhere. bind checks the six
 * ids one after another and stops at the first one that has no matching child. It returns a
 * binding only when all six were found.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.ReportRecyclerView;

public final class ActivityGuessLikeBinding implements ViewBinding {
  /**
   * Root of the layout, a RelativeLayout, returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backBtn;

  /**
   * Declared as plain View, so no narrower type is assumed for the divider.
   */
  @NonNull
  public final View line;

  @NonNull
  public final PageStateView pageStateView;

  @NonNull
  public final ReportRecyclerView recyclerView;

  @NonNull
  public final LinearLayout titleBar;

  @NonNull
  public final TextView titleView;

  private ActivityGuessLikeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView backBtn,
      @NonNull View line, @NonNull PageStateView pageStateView,
      @NonNull ReportRecyclerView recyclerView, @NonNull LinearLayout titleBar,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.line = line;
    this.pageStateView = pageStateView;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuessLikeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuessLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the new root; the manual addView below
    // does the attaching when requested, and then parent must be non-null.
    View root = inflater.inflate(LayoutRes2.activity_guess_like, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuessLikeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each lookup, so after an early exit it names the failing child. If
    // page_state_view is missing, back_btn and line have already matched, and recycler_view,
    // title_bar and title_view are not searched.
    missingId: {
      id = ViewIds.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = ViewIds.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = ViewIds.page_state_view;
      PageStateView pageStateView = ViewBindings.findChildViewById(rootView, id);
      if (pageStateView == null) {
        break missingId;
      }

      id = ViewIds.recycler_view;
      ReportRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.title_bar;
      LinearLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = ViewIds.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when it is not a RelativeLayout.
      return new ActivityGuessLikeBinding((RelativeLayout) rootView, backBtn, line, pageStateView,
          recyclerView, titleBar, titleView);
    }
    // Turns the numeric id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
