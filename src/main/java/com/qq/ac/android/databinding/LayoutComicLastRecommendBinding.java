/*
 * Wraps the views of an inflated layout whose root is a CoordinatorLayout, so callers reach its
 * app bar, top bar, tab strip, list and send row through typed fields instead of repeated id
 * lookups. Both inflate overloads end in bind, which resolves every required child once. bind
 * either builds the binding or throws a NullPointerException naming the first absent id, and the
 * fields never change afterwards.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.reader.comic.comiclast.ui.view.ComicLastTopBar;
import com.qq.ac.android.view.RefreshRecyclerview;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.widget.AnimationTabLayout;

public final class LayoutComicLastRecommendBinding implements ViewBinding {
  /**
   * Same object as layoutComicLast, since bind passes the root to both; getRoot exposes it typed
   * as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ComicLastTopBar comicLastTopBar;

  @NonNull
  public final View emptyHeader;

  @NonNull
  public final RoundImageView ivHost;

  /**
   * Not looked up by id: it is the root view itself, so it and getRoot() refer to one view.
   */
  @NonNull
  public final CoordinatorLayout layoutComicLast;

  @NonNull
  public final LinearLayout layoutSend;

  @NonNull
  public final RefreshRecyclerview recycler;

  @NonNull
  public final AnimationTabLayout tabLayout;

  private LayoutComicLastRecommendBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ComicLastTopBar comicLastTopBar,
      @NonNull View emptyHeader, @NonNull RoundImageView ivHost,
      @NonNull CoordinatorLayout layoutComicLast, @NonNull LinearLayout layoutSend,
      @NonNull RefreshRecyclerview recycler, @NonNull AnimationTabLayout tabLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.comicLastTopBar = comicLastTopBar;
    this.emptyHeader = emptyHeader;
    this.ivHost = ivHost;
    this.layoutComicLast = layoutComicLast;
    this.layoutSend = layoutSend;
    this.recycler = recycler;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutComicLastRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutComicLastRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false so parent only supplies layout params, and attaching is
    // left to addView below; when attachToParent is true, parent must be non-null or addView
    // throws NullPointerException.
    View root = inflater.inflate(LayoutRes2.layout_comic_last_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws only after the root has already been
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static LayoutComicLastRecommendBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // Lookups run in declaration order: if iv_host is absent, id still holds ViewIds.iv_host
      // when the block is left, the message names that resource, and layout_send, recycler and
      // tab_layout are never searched.
      id = ViewIds.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = ViewIds.comic_last_top_bar;
      ComicLastTopBar comicLastTopBar = ViewBindings.findChildViewById(rootView, id);
      if (comicLastTopBar == null) {
        break missingId;
      }

      id = ViewIds.empty_header;
      View emptyHeader = ViewBindings.findChildViewById(rootView, id);
      if (emptyHeader == null) {
        break missingId;
      }

      id = ViewIds.iv_host;
      RoundImageView ivHost = ViewBindings.findChildViewById(rootView, id);
      if (ivHost == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root's own view is taken by a cast;
      // a root that is not a CoordinatorLayout throws ClassCastException here.
      CoordinatorLayout layoutComicLast = (CoordinatorLayout) rootView;

      id = ViewIds.layout_send;
      LinearLayout layoutSend = ViewBindings.findChildViewById(rootView, id);
      if (layoutSend == null) {
        break missingId;
      }

      id = ViewIds.recycler;
      RefreshRecyclerview recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = ViewIds.tab_layout;
      AnimationTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new LayoutComicLastRecommendBinding((CoordinatorLayout) rootView, appBarLayout,
          comicLastTopBar, emptyHeader, ivHost, layoutComicLast, layoutSend, recycler, tabLayout);
    }
    // Reached only via break, so id is always assigned; getResourceName turns it into the full
    // resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
