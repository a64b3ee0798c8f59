/*
 * Binds the tab_index_hot layout, whose FrameLayout root holds a page state view, an animated tab
 * layout and a view pager. inflate builds the tree, and bind collects the three children by id.
 * bind throws with the resource name of the first child it cannot find.
 */
package com.qq.ac.android.decoration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.FixViewPager;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.widget.AnimationTabLayout;

import app.res4.ViewIds;
import app.res4.LayoutIds;

public final class TabIndexHotBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root to that class, and getRoot returns the same
   * type. Changing the layout's root element means changing this type and the cast together.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final AnimationTabLayout tabLayout;

  @NonNull
  public final FixViewPager viewPager;

  private TabIndexHotBinding(@NonNull FrameLayout rootView, @NonNull PageStateView pageState,
      @NonNull AnimationTabLayout tabLayout, @NonNull FixViewPager viewPager) {
    this.rootView = rootView;
    this.pageState = pageState;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabIndexHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabIndexHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and then added manually when requested. attachToParent true
    // with a null parent ends in a NullPointerException.
    View root = inflater.inflate(LayoutIds.tab_index_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabIndexHotBinding bind(@NonNull View rootView) {
    int id;
    // Order of checks is page_state, tab_layout, view_pager. id is reassigned before each lookup,
    // so the error always reflects the earliest absent view.
    missingId: {
      id = ViewIds.page_state;
      PageStateView pageState = ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      id = ViewIds.tab_layout;
      AnimationTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.view_pager;
      FixViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new TabIndexHotBinding((FrameLayout) rootView, pageState, tabLayout, viewPager);
    }
    // Only a break leads here, so id is never left at its unassigned state.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
