/*
 * Binds the fifteen named child views of the fragment_my_suits_decoration layout to typed final
 * fields, so callers reach them without repeated lookups. Both inflate overloads funnel into bind.
 * bind resolves each id in a fixed order and calls the private constructor only after all of them
 * are found, so a binding instance exists only when every view is present. A missing view aborts
 * binding with a NullPointerException naming the resource. getRoot hands back the ConstraintLayout
 * at the top of the hierarchy.
 */
package com.qq.ac.android.decoration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.qq.ac.android.view.FixViewPager;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.widget.AnimationTabLayout;

import app.res4.LayoutIds;
import app.res4.ViewIds;

public final class FragmentMySuitsDecorationBinding implements ViewBinding {
  /**
   * Root of the inflated layout; it is private and reached only through getRoot, which narrows the
   * return type to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout actionBtnLayout;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final View bottomLineDivider;

  @NonNull
  public final CollapsingToolbarLayout collapse;

  @NonNull
  public final RecyclerView imageRecycler;

  @NonNull
  public final LottieAnimationView loadingBtn;

  @NonNull
  public final TextView own;

  @NonNull
  public final PageStateView pageStateView;

  @NonNull
  public final View scrollSpace;

  @NonNull
  public final AnimationTabLayout tabLayout;

  @NonNull
  public final FrameLayout tabLayoutBg;

  @NonNull
  public final FixViewPager viewPager;

  @NonNull
  public final TextView wearTip;

  /**
   * Private so the only way to build an instance is bind, which has already null-checked every
   * argument; the constructor itself only stores references.
   */
  private FragmentMySuitsDecorationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout actionBtnLayout, @NonNull TextView actionText,
      @NonNull AppBarLayout appbar, @NonNull ConstraintLayout bottomLayout,
      @NonNull View bottomLineDivider, @NonNull CollapsingToolbarLayout collapse,
      @NonNull RecyclerView imageRecycler, @NonNull LottieAnimationView loadingBtn,
      @NonNull TextView own, @NonNull PageStateView pageStateView, @NonNull View scrollSpace,
      @NonNull AnimationTabLayout tabLayout, @NonNull FrameLayout tabLayoutBg,
      @NonNull FixViewPager viewPager, @NonNull TextView wearTip) {
    this.rootView = rootView;
    this.actionBtnLayout = actionBtnLayout;
    this.actionText = actionText;
    this.appbar = appbar;
    this.bottomLayout = bottomLayout;
    this.bottomLineDivider = bottomLineDivider;
    this.collapse = collapse;
    this.imageRecycler = imageRecycler;
    this.loadingBtn = loadingBtn;
    this.own = own;
    this.pageStateView = pageStateView;
    this.scrollSpace = scrollSpace;
    this.tabLayout = tabLayout;
    this.tabLayoutBg = tabLayoutBg;
    this.viewPager = viewPager;
    this.wearTip = wearTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMySuitsDecorationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and the caller
    // must attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMySuitsDecorationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given: the parent still supplies layout params
    // for the root, and inflate returns the layout root rather than the parent, which is what bind
    // needs; attachment happens by hand below.
    View root = inflater.inflate(LayoutIds.fragment_my_suits_decoration, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, otherwise addView throws
    // a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMySuitsDecorationBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up; after a break it still names the view that was not
    // found, which is how the message below knows what to report.
    int id;
    // Labeled block used as a single failure exit: every null lookup breaks out here, and only
    // reaching the return at its end skips the throw.
    missingId: {
      id = ViewIds.action_btn_layout;
      // findChildViewById returns null rather than throwing when no view with this id exists under
      // rootView, hence the null check after each lookup.
      ConstraintLayout actionBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionBtnLayout == null) {
        break missingId;
      }

      id = ViewIds.action_text;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = ViewIds.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = ViewIds.bottom_layout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ViewIds.bottom_line_divider;
      View bottomLineDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomLineDivider == null) {
        break missingId;
      }

      id = ViewIds.collapse;
      CollapsingToolbarLayout collapse = ViewBindings.findChildViewById(rootView, id);
      if (collapse == null) {
        break missingId;
      }

      id = ViewIds.image_recycler;
      RecyclerView imageRecycler = ViewBindings.findChildViewById(rootView, id);
      if (imageRecycler == null) {
        break missingId;
      }

      id = ViewIds.loading_btn;
      LottieAnimationView loadingBtn = ViewBindings.findChildViewById(rootView, id);
      if (loadingBtn == null) {
        break missingId;
      }

      id = ViewIds.own;
      TextView own = ViewBindings.findChildViewById(rootView, id);
      if (own == null) {
        break missingId;
      }

      id = ViewIds.page_state_view;
      PageStateView pageStateView = ViewBindings.findChildViewById(rootView, id);
      if (pageStateView == null) {
        break missingId;
      }

      id = ViewIds.scroll_space;
      View scrollSpace = ViewBindings.findChildViewById(rootView, id);
      if (scrollSpace == null) {
        break missingId;
      }

      id = ViewIds.tab_layout;
      AnimationTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.tab_layout_bg;
      FrameLayout tabLayoutBg = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutBg == null) {
        break missingId;
      }

      id = ViewIds.view_pager;
      FixViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = ViewIds.wear_tip;
      TextView wearTip = ViewBindings.findChildViewById(rootView, id);
      if (wearTip == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; a root of another type fails
      // here with a ClassCastException instead of the missing-id error.
      return new FragmentMySuitsDecorationBinding((ConstraintLayout) rootView, actionBtnLayout,
          actionText, appbar, bottomLayout, bottomLineDivider, collapse, imageRecycler, loadingBtn,
          own, pageStateView, scrollSpace, tabLayout, tabLayoutBg, viewPager, wearTip);
    }
    // Example: if every view up to appbar is present but bottom_layout is absent, id still holds
    // ViewIds.bottom_layout, getResourceName yields a name of the form package:id/bottom_layout,
    // and the message ends with it; only the first missing id in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
