/*
 * Binds the rank-list screen's layout to typed references, so callers reach its views without
 * doing their own lookups. Both inflate methods inflate the layout and end in bind, and a caller
 * can also hand an already inflated root straight to bind. bind resolves every required child by
 * ID in a fixed order and wraps the error placeholder in its own binding. Only then does it run
 * the private constructor, so an instance exists only when all twenty-one children were found and
 * the root is a CoordinatorLayout. A missing child stops binding with an exception that names that
 * child's resource.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.selvenor.common.pag.PAGAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.rank.ui.RankTimeTab;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.SwipRefreshRecyclerView;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.uistandard.text.T18TextView;

/**
 * Every field is final and set once by the constructor, so a binding keeps pointing at the views
 * of the tree it was bound to. Binding a different tree means calling bind again.
 */
public final class ActivityRankListBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns the narrower CoordinatorLayout type
   * instead of View.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout btnActionbarBack;

  @NonNull
  public final CollapsingToolbarLayout collapseToolbarLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final PAGAnimationView headerAnimation;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final TextView headerTime;

  @NonNull
  public final TextView headerTitle;

  @NonNull
  public final TextView headerTitleSummary;

  /**
   * Declared as plain View, so any view class under this ID is accepted and only View methods are
   * available on it.
   */
  @NonNull
  public final View headerTitleSummaryMargin;

  @NonNull
  public final ImageView imageHeader;

  @NonNull
  public final View imageHeaderMask;

  @NonNull
  public final ThemeIcon ivBack;

  /**
   * Holds a nested binding rather than a View; bind builds it from the view found under
   * placeholder_error.
   */
  @NonNull
  public final PageErrorIndicatorBinding placeholderError;

  @NonNull
  public final LoadingCat placeholderLoading;

  @NonNull
  public final TextView rankRule;

  @NonNull
  public final RankTimeTab rankTypeTab;

  @NonNull
  public final SwipRefreshRecyclerView recyclerFrame;

  @NonNull
  public final ConstraintLayout titleBar;

  @NonNull
  public final RecyclerView titleList;

  @NonNull
  public final T18TextView tvActionbarTitle;

  /**
   * Private, so bind is the only way to get an instance, and bind calls this only after every
   * lookup succeeded; the arguments are stored without further checks.
   */
  private ActivityRankListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout btnActionbarBack,
      @NonNull CollapsingToolbarLayout collapseToolbarLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull PAGAnimationView headerAnimation,
      @NonNull ConstraintLayout headerLayout, @NonNull TextView headerTime,
      @NonNull TextView headerTitle, @NonNull TextView headerTitleSummary,
      @NonNull View headerTitleSummaryMargin, @NonNull ImageView imageHeader,
      @NonNull View imageHeaderMask, @NonNull ThemeIcon ivBack,
      @NonNull PageErrorIndicatorBinding placeholderError, @NonNull LoadingCat placeholderLoading,
      @NonNull TextView rankRule, @NonNull RankTimeTab rankTypeTab,
      @NonNull SwipRefreshRecyclerView recyclerFrame, @NonNull ConstraintLayout titleBar,
      @NonNull RecyclerView titleList, @NonNull T18TextView tvActionbarTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnActionbarBack = btnActionbarBack;
    this.collapseToolbarLayout = collapseToolbarLayout;
    this.contentLayout = contentLayout;
    this.headerAnimation = headerAnimation;
    this.headerLayout = headerLayout;
    this.headerTime = headerTime;
    this.headerTitle = headerTitle;
    this.headerTitleSummary = headerTitleSummary;
    this.headerTitleSummaryMargin = headerTitleSummaryMargin;
    this.imageHeader = imageHeader;
    this.imageHeaderMask = imageHeaderMask;
    this.ivBack = ivBack;
    this.placeholderError = placeholderError;
    this.placeholderLoading = placeholderLoading;
    this.rankRule = rankRule;
    this.rankTypeTab = rankTypeTab;
    this.recyclerFrame = recyclerFrame;
    this.titleBar = titleBar;
    this.titleList = titleList;
    this.tvActionbarTitle = tvActionbarTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRankListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root gets no layout params from a
    // container and the caller must add it to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the call returns the layout's own root, which bind needs,
    // rather than parent; a non-null parent still supplies layout params.
    View root = inflater.inflate(LayoutRes2.activity_rank_list, parent, false);
    // Attaching is done by hand here; parent must be non-null whenever attachToParent is true, or
    // addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root that already holds this layout, including one inflated elsewhere; no binding
   * object exists until every check below has passed.
   */
  @NonNull
  public static ActivityRankListBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends up in the exception.
    int id;
    // The labeled block lets every failed lookup leave through a single break to the shared
    // exception code after it. id is set before each lookup, so after a break it holds the ID that
    // failed. Lookups follow field-name order, so with both header_time and rank_rule absent the
    // message names header_time.
    missingId: {
      id = ViewIds.app_bar_layout;
      // findChildViewById searches beneath rootView and does not match rootView itself. A view
      // found under the ID but of another class fails at this assignment with ClassCastException
      // instead of reaching the break.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = ViewIds.btn_actionbar_back;
      LinearLayout btnActionbarBack = ViewBindings.findChildViewById(rootView, id);
      if (btnActionbarBack == null) {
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

      id = ViewIds.header_animation;
      PAGAnimationView headerAnimation = ViewBindings.findChildViewById(rootView, id);
      if (headerAnimation == null) {
        break missingId;
      }

      id = ViewIds.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ViewIds.header_time;
      TextView headerTime = ViewBindings.findChildViewById(rootView, id);
      if (headerTime == null) {
        break missingId;
      }

      id = ViewIds.header_title;
      TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = ViewIds.header_title_summary;
      TextView headerTitleSummary = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleSummary == null) {
        break missingId;
      }

      id = ViewIds.header_title_summary_margin;
      View headerTitleSummaryMargin = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleSummaryMargin == null) {
        break missingId;
      }

      id = ViewIds.image_header;
      ImageView imageHeader = ViewBindings.findChildViewById(rootView, id);
      if (imageHeader == null) {
        break missingId;
      }

      id = ViewIds.image_header_mask;
      View imageHeaderMask = ViewBindings.findChildViewById(rootView, id);
      if (imageHeaderMask == null) {
        break missingId;
      }

      id = ViewIds.iv_back;
      ThemeIcon ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ViewIds.placeholder_error;
      View placeholderError = ViewBindings.findChildViewById(rootView, id);
      if (placeholderError == null) {
        break missingId;
      }
      // The found view is wrapped in its own binding at once, so the field receives that binding
      // and not the raw view; the wrapping runs before placeholder_loading and the later IDs are
      // looked up.
      PageErrorIndicatorBinding placeholderErrorBinding = PageErrorIndicatorBinding.bind(placeholderError);

      id = ViewIds.placeholder_loading;
      LoadingCat placeholderLoading = ViewBindings.findChildViewById(rootView, id);
      if (placeholderLoading == null) {
        break missingId;
      }

      id = ViewIds.rank_rule;
      TextView rankRule = ViewBindings.findChildViewById(rootView, id);
      if (rankRule == null) {
        break missingId;
      }

      id = ViewIds.rank_type_tab;
      RankTimeTab rankTypeTab = ViewBindings.findChildViewById(rootView, id);
      if (rankTypeTab == null) {
        break missingId;
      }

      id = ViewIds.recycler_frame;
      SwipRefreshRecyclerView recyclerFrame = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFrame == null) {
        break missingId;
      }

      id = ViewIds.title_bar;
      ConstraintLayout titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = ViewIds.title_list;
      RecyclerView titleList = ViewBindings.findChildViewById(rootView, id);
      if (titleList == null) {
        break missingId;
      }

      id = ViewIds.tv_actionbar_title;
      T18TextView tvActionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionbarTitle == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded; the cast ties this binding to a CoordinatorLayout
      // root and throws ClassCastException for any other root type.
      return new ActivityRankListBinding((CoordinatorLayout) rootView, appBarLayout,
          btnActionbarBack, collapseToolbarLayout, contentLayout, headerAnimation, headerLayout,
          headerTime, headerTitle, headerTitleSummary, headerTitleSummaryMargin, imageHeader,
          imageHeaderMask, ivBack, placeholderErrorBinding, placeholderLoading, rankRule,
          rankTypeTab, recyclerFrame, titleBar, titleList, tvActionbarTitle);
    }
    // getResourceName turns the failed integer ID into its full package:type/entry name, so the
    // message identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, which keeps the @NonNull return type true for every
    // caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
