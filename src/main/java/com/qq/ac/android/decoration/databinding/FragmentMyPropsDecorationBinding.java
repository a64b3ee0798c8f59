/*
 * Binds the fragment_my_props_decoration layout to four required child views: a notice text, a
 * page state view, a tab layout and a view pager. The layout's root is a LinearLayoutCompat.
 * inflate produces a detached tree, adds it to the parent only on request and binds it. bind looks
 * the four ids up in that order and either returns the binding or throws a NullPointerException
 * naming the first absent id.
 */
package com.qq.ac.android.decoration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.FixViewPager;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.widget.AnimationTabLayout;

import app.res4.LayoutIds;
import app.res4.ViewIds;

public final class FragmentMyPropsDecorationBinding implements ViewBinding {
  /**
   * getRoot returns this typed as LinearLayoutCompat, unlike the ConstraintLayout roots of the
   * dialog bindings.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView notice;

  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final AnimationTabLayout tabLayout;

  @NonNull
  public final FixViewPager viewPager;

  private FragmentMyPropsDecorationBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView notice, @NonNull PageStateView pageState,
      @NonNull AnimationTabLayout tabLayout, @NonNull FixViewPager viewPager) {
    this.rootView = rootView;
    this.notice = notice;
    this.pageState = pageState;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyPropsDecorationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyPropsDecorationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps the inflater returning the layout root; parent, if given, only supplies
    // layout params.
    View root = inflater.inflate(LayoutIds.fragment_my_props_decoration, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyPropsDecorationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // If both page_state and view_pager are absent, the block breaks at page_state, and that is
    // the id reported.
    missingId: {
      id = ViewIds.notice;
      TextView notice = ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
        break missingId;
      }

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

      // The cast fails with ClassCastException unless the root is a LinearLayoutCompat.
      return new FragmentMyPropsDecorationBinding((LinearLayoutCompat) rootView, notice, pageState,
          tabLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
