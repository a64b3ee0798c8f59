/*
 * Holds typed references to the views of one inflated layout whose root is a CoordinatorLayout.
 * inflate loads LayoutRes2.activity_hot_topic and passes the root to bind, and bind can also be
 * called directly on an existing view. bind checks fourteen required children in a fixed order. It
 * either builds an instance holding all of them or throws, naming the first absent ID. Every field
 * is a plain view with no nested binding, so each lookup succeeds or fails on its own.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.HotTopPicView;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.RefreshRecyclerview;
import com.qq.ac.android.view.SendTopicAnimationView;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.uistandard.text.T18TextView;

public final class ActivityHotTopicBinding implements ViewBinding {
  /**
   * Root of the inflated layout; getRoot returns it typed as CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout btnActionbarBack;

  @NonNull
  public final LinearLayout btnActionbarTag;

  @NonNull
  public final CollapsingToolbarLayout collapseToolbarLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ThemeIcon ivBack;

  @NonNull
  public final ThemeIcon ivTag;

  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final RefreshRecyclerview recycler;

  @NonNull
  public final SendTopicAnimationView sendTopic;

  /**
   * This field holds the ViewStub placeholder itself. Once the stub is inflated it removes itself
   * from the hierarchy, so this reference no longer points at a shown view, and a later bind on
   * the same root would fail at stub_progress.
   */
  @NonNull
  public final ViewStub stubProgress;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final HotTopPicView topPic;

  @NonNull
  public final T18TextView tvActionbarTitle;

  /**
   * Private; only bind calls it, after all fourteen lookups have returned non-null.
   */
  private ActivityHotTopicBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout btnActionbarBack,
      @NonNull LinearLayout btnActionbarTag, @NonNull CollapsingToolbarLayout collapseToolbarLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull ThemeIcon ivBack,
      @NonNull ThemeIcon ivTag, @NonNull PageStateView pageState,
      @NonNull RefreshRecyclerview recycler, @NonNull SendTopicAnimationView sendTopic,
      @NonNull ViewStub stubProgress, @NonNull ConstraintLayout titleBar,
      @NonNull HotTopPicView topPic, @NonNull T18TextView tvActionbarTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnActionbarBack = btnActionbarBack;
    this.btnActionbarTag = btnActionbarTag;
    this.collapseToolbarLayout = collapseToolbarLayout;
    this.contentLayout = contentLayout;
    this.ivBack = ivBack;
    this.ivTag = ivTag;
    this.pageState = pageState;
    this.recycler = recycler;
    this.sendTopic = sendTopic;
    this.stubProgress = stubProgress;
    this.titleBar = titleBar;
    this.topPic = topPic;
    this.tvActionbarTitle = tvActionbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, layout_ attributes on the root are not turned into layout params.
   */
  @NonNull
  public static ActivityHotTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHotTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. Attaching happens separately below,
    // because with attachToRoot true the inflater would return the parent and bind would search
    // the wrong view.
    View root = inflater.inflate(LayoutRes2.activity_hot_topic, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHotTopicBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing ID is reported below.
    int id;
    // Each break jumps past the return to the throw after this block, and id keeps the constant of
    // the lookup that failed.
    missingId: {
      id = ViewIds.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = ViewIds.btn_actionbar_back;
      LinearLayout btnActionbarBack = ViewBindings.findChildViewById(rootView, id);
      if (btnActionbarBack == null) {
        break missingId;
      }

      id = ViewIds.btn_actionbar_tag;
      LinearLayout btnActionbarTag = ViewBindings.findChildViewById(rootView, id);
      if (btnActionbarTag == null) {
        break missingId;
      }

      id = ViewIds.collapse_toolbar_layout;
      CollapsingToolbarLayout collapseToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapseToolbarLayout == null) {
        break missingId;
      }

      id = ViewIds.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.iv_back;
      ThemeIcon ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ViewIds.iv_tag;
      ThemeIcon ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      // These IDs come from a shared ViewIds table. If this layout held two views with the same
      // ID, the first one findChildViewById reaches under the root is the one bound.
      id = ViewIds.page_state;
      PageStateView pageState = ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      id = ViewIds.recycler;
      RefreshRecyclerview recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = ViewIds.send_topic;
      SendTopicAnimationView sendTopic = ViewBindings.findChildViewById(rootView, id);
      if (sendTopic == null) {
        break missingId;
      }

      // The lookup finds the stub only while it has not been inflated, because inflating replaces
      // it in the tree.
      id = ViewIds.stub_progress;
      ViewStub stubProgress = ViewBindings.findChildViewById(rootView, id);
      if (stubProgress == null) {
        break missingId;
      }

      id = ViewIds.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = ViewIds.top_pic;
      HotTopPicView topPic = ViewBindings.findChildViewById(rootView, id);
      if (topPic == null) {
        break missingId;
      }

      id = ViewIds.tv_actionbar_title;
      T18TextView tvActionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionbarTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a CoordinatorLayout, even
      // when every child was found.
      return new ActivityHotTopicBinding((CoordinatorLayout) rootView, appBarLayout,
          btnActionbarBack, btnActionbarTag, collapseToolbarLayout, contentLayout, ivBack, ivTag,
          pageState, recycler, sendTopic, stubProgress, titleBar, topPic, tvActionbarTitle);
    }
    // For example, if every child exists except title_bar, the break after its lookup leaves id
    // equal to ViewIds.title_bar, and the message ends with that entry's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
