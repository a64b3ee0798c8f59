/*
 * Collects the seven required child views of a LinearLayout-rooted header layout, a banner
 * container with its pager and indicator, an arrow icon, a page state view and a tag area with its
 * list, into one immutable holder. Either inflate method inflates layout_indoorsy_head_msg and
 * passes the tree to bind. bind resolves each id in turn and either returns a holder whose fields
 * are all non-null or throws, naming the first id it could not find.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.BannerCircleIndicator;
import com.qq.ac.android.view.FixViewPager;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.themeview.ThemeIcon;

/**
 * Holds references only; it does not configure or listen to any of the views it exposes.
 */
public final class LayoutIndoorsyHeadMsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout bannerLayout;

  @NonNull
  public final BannerCircleIndicator circleIndicator;

  @NonNull
  public final ThemeIcon ivArrow;

  @NonNull
  public final PageStateView state;

  @NonNull
  public final ConstraintLayout tagLayout;

  @NonNull
  public final RecyclerView tagRecycler;

  @NonNull
  public final FixViewPager viewpager;

  /**
   * Private and reached only from bind, which passes each view after checking it for null.
   */
  private LayoutIndoorsyHeadMsgBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout bannerLayout, @NonNull BannerCircleIndicator circleIndicator,
      @NonNull ThemeIcon ivArrow, @NonNull PageStateView state,
      @NonNull ConstraintLayout tagLayout, @NonNull RecyclerView tagRecycler,
      @NonNull FixViewPager viewpager) {
    this.rootView = rootView;
    this.bannerLayout = bannerLayout;
    this.circleIndicator = circleIndicator;
    this.ivArrow = ivArrow;
    this.state = state;
    this.tagLayout = tagLayout;
    this.tagRecycler = tagRecycler;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIndoorsyHeadMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIndoorsyHeadMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself here, so parent only shapes the layout params of the new
    // root.
    View root = inflater.inflate(LayoutRes2.layout_indoorsy_head_msg, parent, false);
    // Attaching is done by hand, so parent must not be null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIndoorsyHeadMsgBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id first, so a break out of this labeled block leaves id pointing at
    // the child that was not found.
    missingId: {
      id = ViewIds.banner_layout;
      RelativeLayout bannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (bannerLayout == null) {
        break missingId;
      }

      id = ViewIds.circle_indicator;
      BannerCircleIndicator circleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (circleIndicator == null) {
        break missingId;
      }

      id = ViewIds.iv_arrow;
      // The declared type fixes the cast: a child with this id that is not a ThemeIcon throws
      // ClassCastException here rather than leaving the block through the missing-id break.
      ThemeIcon ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = ViewIds.state;
      PageStateView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = ViewIds.tag_layout;
      ConstraintLayout tagLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagLayout == null) {
        break missingId;
      }

      id = ViewIds.tag_recycler;
      RecyclerView tagRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tagRecycler == null) {
        break missingId;
      }

      id = ViewIds.viewpager;
      FixViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Assumes the root is a LinearLayout, matching the type getRoot returns.
      return new LayoutIndoorsyHeadMsgBinding((LinearLayout) rootView, bannerLayout,
          circleIndicator, ivArrow, state, tagLayout, tagRecycler, viewpager);
    }
    // The error path turns the stored numeric id into a resource name so the message shows which
    // child of the inflated tree is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
