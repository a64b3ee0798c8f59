/*
 * Binds the layout AppResources.LayoutIds.activity_vpcenter_bg to four typed fields plus a private
 * ThemeRelativeLayout root. inflate builds the tree and passes it to bind. bind looks up
 * action_bar, back, page_state and recycler in that order, and it constructs the binding only when
 * all four are present. Otherwise it throws a NullPointerException naming the first absent id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.AppResources;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

/**
 * @see AppResources.LayoutIds#activity_vpcenter_bg
 */
public final class ActivityVpcenterBgBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  /**
   * Has the same type as the root; both come from a ThemeRelativeLayout, one by findViewById and
   * one by the cast in bind.
   */
  @NonNull
  public final ThemeRelativeLayout actionBar;

  @NonNull
  public final RelativeLayout back;

  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final RecyclerView recycler;

  private ActivityVpcenterBgBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeRelativeLayout actionBar, @NonNull RelativeLayout back,
      @NonNull PageStateView pageState, @NonNull RecyclerView recycler) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.back = back;
    this.pageState = pageState;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVpcenterBgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVpcenterBgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false and attaches by hand below, so a given parent only supplies layout params.
    View root = inflater.inflate(AppResources.LayoutIds.activity_vpcenter_bg, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVpcenterBgBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = AppResources.id.action_bar;
      ThemeRelativeLayout actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }

      id = AppResources.id.back;
      RelativeLayout back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = AppResources.id.page_state;
      PageStateView pageState = rootView.findViewById(id);
      if (pageState == null) {
        break missingId;
      }

      id = AppResources.id.recycler;
      RecyclerView recycler = rootView.findViewById(id);
      if (recycler == null) {
        break missingId;
      }

      // The layout's root must be a ThemeRelativeLayout, or this cast throws ClassCastException.
      return new ActivityVpcenterBgBinding((ThemeRelativeLayout) rootView, actionBar, back,
          pageState, recycler);
    }
    // If action_bar and back are found but page_state is not, id here equals
    // AppResources.id.page_state, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
