/*
 * Holds typed references to the views of one inflated layout whose root is a FrameLayout, so
 * callers read children through fields instead of repeated ID lookups. A caller either uses
 * inflate, which inflates the layout and passes its root to bind, or calls bind on a view it
 * already has. bind finds each required child by ID and wraps four of them in their own binding
 * classes. It then either returns a fully populated instance or throws, naming the first absent
 * ID. Every field is final and set once in the private constructor, so a binding never changes
 * after it is created.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.brivanex.delegate.BrivaNexCatalogueLayout;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.ShareBtnView;

public final class ActivityBrivaNexDetailBinding implements ViewBinding {
  /**
   * The inflated layout root, kept private and exposed only through getRoot, whose return type is
   * narrowed to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The action_bar child is wrapped in its own binding rather than stored as a bare view, so its
   * inner views are reached through this object's fields.
   */
  @NonNull
  public final ActionbarComicDetailBinding actionBar;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final BrivaNexCatalogueLayout catalogueLayout;

  @NonNull
  public final View catalogueLayoutBackground;

  @NonNull
  public final CollapsingToolbarLayout collapsing;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final LayoutBrivaNexDetailsInfoBinding brivaNexDetailsInfo;

  @NonNull
  public final LayoutBrivaNexInfoBinding brivaNexInfo;

  @NonNull
  public final BrivaNexDetailBottomFloatBinding itemBottomFloat;

  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final ShareBtnView viewShare;

  /**
   * Private so that instances come only from bind, after every reference has been checked to be
   * non-null.
   */
  private ActivityBrivaNexDetailBinding(@NonNull FrameLayout rootView,
      @NonNull ActionbarComicDetailBinding actionBar, @NonNull AppBarLayout appbar,
      @NonNull BrivaNexCatalogueLayout catalogueLayout,
      @NonNull View catalogueLayoutBackground, @NonNull CollapsingToolbarLayout collapsing,
      @NonNull ImageView cover,
      @NonNull LayoutBrivaNexDetailsInfoBinding brivaNexDetailsInfo,
      @NonNull LayoutBrivaNexInfoBinding brivaNexInfo,
      @NonNull BrivaNexDetailBottomFloatBinding itemBottomFloat,
      @NonNull PageStateView pageState, @NonNull ShareBtnView viewShare) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.appbar = appbar;
    this.catalogueLayout = catalogueLayout;
    this.catalogueLayoutBackground = catalogueLayoutBackground;
    this.collapsing = collapsing;
    this.cover = cover;
    this.brivaNexDetailsInfo = brivaNexDetailsInfo;
    this.brivaNexInfo = brivaNexInfo;
    this.itemBottomFloat = itemBottomFloat;
    this.pageState = pageState;
    this.viewShare = viewShare;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so layout_ attributes on the layout root have no container to build
   * params from and are dropped; use the three-argument form when they matter.
   */
  @NonNull
  public static ActivityBrivaNexDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrivaNexDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false because inflating with true returns the parent instead of the layout root;
    // attaching is done by hand below, so bind always gets the layout's own root.
    View root = inflater.inflate(LayoutRes2.activity_interactive_read_detail, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrivaNexDetailBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing ID is reported below.
    int id;
    // A break skips the return and lands on the throw after this block, with id still holding the
    // constant set just before the failed lookup.
    missingId: {
      id = ViewIds.action_bar;
      // findChildViewById searches below the root's children rather than matching the root itself.
      // It yields null when rootView is not a ViewGroup, so in that case action_bar is the ID
      // reported.
      View actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }
      ActionbarComicDetailBinding binding_actionBar = ActionbarComicDetailBinding.bind(actionBar);

      id = ViewIds.appbar;
      AppBarLayout appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = ViewIds.catalogue_layout;
      BrivaNexCatalogueLayout catalogueLayout = ViewBindings.findChildViewById(rootView, id);
      if (catalogueLayout == null) {
        break missingId;
      }

      id = ViewIds.catalogue_layout_background;
      View catalogueLayoutBackground = ViewBindings.findChildViewById(rootView, id);
      if (catalogueLayoutBackground == null) {
        break missingId;
      }

      id = ViewIds.collapsing;
      CollapsingToolbarLayout collapsing = ViewBindings.findChildViewById(rootView, id);
      if (collapsing == null) {
        break missingId;
      }

      id = ViewIds.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ViewIds.brivaNexDetailsInfo;
      View brivaNexDetailsInfo = ViewBindings.findChildViewById(rootView, id);
      if (brivaNexDetailsInfo == null) {
        break missingId;
      }
      // This nested binding is built before brivaNexInfo is looked up, so a failure inside
      // it hides any later missing view.
      LayoutBrivaNexDetailsInfoBinding binding_brivaNexDetailsInfo = LayoutBrivaNexDetailsInfoBinding.bind(brivaNexDetailsInfo);

      id = ViewIds.brivaNexInfo;
      View brivaNexInfo = ViewBindings.findChildViewById(rootView, id);
      if (brivaNexInfo == null) {
        break missingId;
      }
      LayoutBrivaNexInfoBinding binding_brivaNexInfo = LayoutBrivaNexInfoBinding.bind(brivaNexInfo);

      id = ViewIds.item_bottom_float;
      View itemBottomFloat = ViewBindings.findChildViewById(rootView, id);
      if (itemBottomFloat == null) {
        break missingId;
      }
      BrivaNexDetailBottomFloatBinding binding_itemBottomFloat = BrivaNexDetailBottomFloatBinding.bind(itemBottomFloat);

      id = ViewIds.page_state;
      PageStateView pageState = ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      id = ViewIds.view_share;
      ShareBtnView viewShare = ViewBindings.findChildViewById(rootView, id);
      if (viewShare == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the layout root is not a FrameLayout, even if
      // every child was found.
      return new ActivityBrivaNexDetailBinding((FrameLayout) rootView, binding_actionBar,
          appbar, catalogueLayout, catalogueLayoutBackground, collapsing, cover,
          binding_brivaNexDetailsInfo, binding_brivaNexInfo, binding_itemBottomFloat,
          pageState, viewShare);
    }
    // getResourceName returns the full package:type/entry name. For example, if only page_state is
    // absent, every earlier lookup has passed, id equals ViewIds.page_state, and the message ends
    // with that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so inflate passes it on to its caller unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
