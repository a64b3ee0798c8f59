/*
 * Binds the tab channel layout, a RelativeLayout root holding a page-state view and a recycler.
 * inflate loads the layout and passes its root to bind, which finds both children by id and keeps
 * them with the root. A missing child ends binding with a NullPointerException naming it.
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
import com.qq.ac.android.view.ReportRecyclerView;

/**
 * Typed handles to the views of welrotor_tab_channel_layout; the root is a RelativeLayout.
 */
public final class WelrotorTabChannelLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final ReportRecyclerView recycler;

  private WelrotorTabChannelLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull PageStateView pageState, @NonNull ReportRecyclerView recycler) {
    this.rootView = rootView;
    this.pageState = pageState;
    this.recycler = recycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelrotorTabChannelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelrotorTabChannelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so a parent only supplies layout params; attachToParent true adds
    // the root by hand below and so requires a non-null parent.
    View root = inflater.inflate(LayoutRes2.welrotor_tab_channel_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelrotorTabChannelLayoutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // page_state is looked up first, so when both views are missing the message names page_state.
    missingId: {
      id = ViewIds.page_state;
      PageStateView pageState = ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      id = ViewIds.recycler;
      ReportRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a RelativeLayout.
      return new WelrotorTabChannelLayoutBinding((RelativeLayout) rootView, pageState, recycler);
    }
    // The id is turned into its resource name so the message shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
