/*
 * Binds the two required children of a ConstraintLayout-rooted layout, a PageStateView and a
 * TUICustomViewPager, so callers hold typed references. Both inflate overloads inflate the layout
 * and pass its root to bind. bind looks up the children in order and either builds the binding
 * through the private constructor or throws, naming the first id it could not find.
 */
package com.qq.ac.ac.tuimodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.PageStateView;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.TUICustomViewPager;

import app.resources2.LayoutRes2;
import chatres.ViewIds;

public final class TuiC2cMainFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final TUICustomViewPager viewPager;

  private TuiC2cMainFragmentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull PageStateView pageState, @NonNull TUICustomViewPager viewPager) {
    this.rootView = rootView;
    this.pageState = pageState;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuiC2cMainFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuiC2cMainFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the returned view is the layout root; attaching, if asked for,
    // happens next and needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.tui_c2c_main_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuiC2cMainFragmentLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // page_state is checked before view_pager, so when both are absent the error names page_state.
    missingId: {
      id = ViewIds.page_state;
      PageStateView pageState = ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      id = ViewIds.view_pager;
      TUICustomViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after both lookups have succeeded.
      return new TuiC2cMainFragmentLayoutBinding((ConstraintLayout) rootView, pageState, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
