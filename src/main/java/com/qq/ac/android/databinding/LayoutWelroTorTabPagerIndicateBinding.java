/*
 * Binds the tab-pager indicator layout to typed fields for a horizontal scroll view, the tab
 * indicator and the pager under a ConstraintLayout root. Both inflate methods create the layout's
 * root and hand it to bind. bind finds the three children in order and builds the instance only
 * when all exist.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.welrotor.AutoHeightViewPager;
import com.qq.ac.android.welrotor.FragmentPagerIndicate;

public final class LayoutWelroTorTabPagerIndicateBinding implements ViewBinding {
  /**
   * getRoot returns this view. bind casts to ConstraintLayout, so that must be the layout's outer
   * element.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalScrollView horizontalScrollView;

  @NonNull
  public final FragmentPagerIndicate indicator;

  @NonNull
  public final AutoHeightViewPager viewpage;

  private LayoutWelroTorTabPagerIndicateBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalScrollView horizontalScrollView,
      @NonNull FragmentPagerIndicate indicator, @NonNull AutoHeightViewPager viewpage) {
    this.rootView = rootView;
    this.horizontalScrollView = horizontalScrollView;
    this.indicator = indicator;
    this.viewpage = viewpage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWelroTorTabPagerIndicateBinding inflate(@NonNull LayoutInflater inflater) {
    // No container is given and nothing is attached, so the caller places the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWelroTorTabPagerIndicateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout's own root is returned. parent only contributes layout
    // params.
    View root = inflater.inflate(LayoutRes2.layout_v_club_tab_pager_indicate, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWelroTorTabPagerIndicateBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing id is reported.
    int id;
    // Each missing child breaks to the throw, with id set to that child's id.
    missingId: {
      id = ViewIds.horizontalScrollView;
      HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (horizontalScrollView == null) {
        break missingId;
      }

      id = ViewIds.indicator;
      FragmentPagerIndicate indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = ViewIds.viewpage;
      AutoHeightViewPager viewpage = ViewBindings.findChildViewById(rootView, id);
      if (viewpage == null) {
        break missingId;
      }

      // Reached only when all three children were found. A root of another type throws
      // ClassCastException here.
      return new LayoutWelroTorTabPagerIndicateBinding((ConstraintLayout) rootView,
          horizontalScrollView, indicator, viewpage);
    }
    // If indicator is missing, for example, id is ViewIds.indicator, the message names it, and
    // viewpage is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
