/*
 * Binds the teen comic-detail screen: a CoordinatorLayout root holding an app bar, a collapsing
 * toolbar, cover images, a page-state view, a nested scroll view and a toolbar. bind looks up each
 * child by id in a fixed order and throws for the first one absent. The action bar and four
 * included sections are not kept as plain views; each is handed to its own binding class, whose
 * fields give access to the views inside it. The inflate overloads only create the root from the
 * layout resource and pass it to bind.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.qq.ac.android.R;
import com.qq.ac.android.view.ComicNestScrollView;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.blur.BlurLayout;

public final class ActivityTeenComicdetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A nested binding that wraps the included action-bar view, rather than the view itself.
   */
  @NonNull
  public final ActionbarComicDetailBinding actionBar;

  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CollapsingToolbarLayout collapsing;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final BlurLayout coverBlur;

  @NonNull
  public final RoundImageView coverSmall;

  /**
   * Like actionBar, this field and the next three hold child bindings built from included
   * sections.
   */
  @NonNull
  public final ComicDetailTeenBasicInfoBinding itemBasicInfo;

  @NonNull
  public final ComicDetailBottomFloatBinding itemBottomFloat;

  @NonNull
  public final ComicDetailCatalogBinding itemCatalog;

  @NonNull
  public final ComicDetailMayLikeBinding itemMayLike;

  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final ComicNestScrollView scrollView;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final ImageView toolbarBack;

  private ActivityTeenComicdetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ActionbarComicDetailBinding actionBar, @NonNull AppBarLayout appbar,
      @NonNull CollapsingToolbarLayout collapsing, @NonNull ImageView cover,
      @NonNull BlurLayout coverBlur, @NonNull RoundImageView coverSmall,
      @NonNull ComicDetailTeenBasicInfoBinding itemBasicInfo,
      @NonNull ComicDetailBottomFloatBinding itemBottomFloat,
      @NonNull ComicDetailCatalogBinding itemCatalog,
      @NonNull ComicDetailMayLikeBinding itemMayLike, @NonNull PageStateView pageState,
      @NonNull ComicNestScrollView scrollView, @NonNull RelativeLayout toolbar,
      @NonNull ImageView toolbarBack) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.appbar = appbar;
    this.collapsing = collapsing;
    this.cover = cover;
    this.coverBlur = coverBlur;
    this.coverSmall = coverSmall;
    this.itemBasicInfo = itemBasicInfo;
    this.itemBottomFloat = itemBottomFloat;
    this.itemCatalog = itemCatalog;
    this.itemMayLike = itemMayLike;
    this.pageState = pageState;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.toolbarBack = toolbarBack;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeenComicdetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeenComicdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the return value as the layout root, which bind
    // needs. Attaching is done afterwards only when requested, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_teen_comicdetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeenComicdetailBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the error path with id still set to the
    // view that was missing.
    missingId: {
      id = R.id.action_bar;
      View actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }
      // The included view is passed to its own binding class, which resolves the views inside it;
      // nothing in this method checks those inner views.
      ActionbarComicDetailBinding binding_actionBar = ActionbarComicDetailBinding.bind(actionBar);

      id = R.id.appbar;
      AppBarLayout appbar = rootView.findViewById(id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.collapsing;
      CollapsingToolbarLayout collapsing = rootView.findViewById(id);
      if (collapsing == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = rootView.findViewById(id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_blur;
      BlurLayout coverBlur = rootView.findViewById(id);
      if (coverBlur == null) {
        break missingId;
      }

      id = R.id.cover_small;
      RoundImageView coverSmall = rootView.findViewById(id);
      if (coverSmall == null) {
        break missingId;
      }

      id = R.id.item_basic_info;
      // Looked up as a plain View because only the binding built from it on the next step is
      // stored.
      View itemBasicInfo = rootView.findViewById(id);
      if (itemBasicInfo == null) {
        break missingId;
      }
      ComicDetailTeenBasicInfoBinding binding_itemBasicInfo = ComicDetailTeenBasicInfoBinding.bind(itemBasicInfo);

      id = R.id.item_bottom_float;
      View itemBottomFloat = rootView.findViewById(id);
      if (itemBottomFloat == null) {
        break missingId;
      }
      ComicDetailBottomFloatBinding binding_itemBottomFloat = ComicDetailBottomFloatBinding.bind(itemBottomFloat);

      id = R.id.item_catalog;
      View itemCatalog = rootView.findViewById(id);
      if (itemCatalog == null) {
        break missingId;
      }
      ComicDetailCatalogBinding binding_itemCatalog = ComicDetailCatalogBinding.bind(itemCatalog);

      id = R.id.item_may_like;
      View itemMayLike = rootView.findViewById(id);
      if (itemMayLike == null) {
        break missingId;
      }
      ComicDetailMayLikeBinding binding_itemMayLike = ComicDetailMayLikeBinding.bind(itemMayLike);

      id = R.id.page_state;
      PageStateView pageState = rootView.findViewById(id);
      if (pageState == null) {
        break missingId;
      }

      // This is the scrolling child found by id, not the CoordinatorLayout root.
      id = R.id.scroll_view;
      ComicNestScrollView scrollView = rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_back;
      ImageView toolbarBack = rootView.findViewById(id);
      if (toolbarBack == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout, so a root of another type fails here with a
      // ClassCastException after every child lookup has succeeded.
      return new ActivityTeenComicdetailBinding((CoordinatorLayout) rootView, binding_actionBar,
          appbar, collapsing, cover, coverBlur, coverSmall, binding_itemBasicInfo,
          binding_itemBottomFloat, binding_itemCatalog, binding_itemMayLike, pageState, scrollView,
          toolbar, toolbarBack);
    }
    // Reached only through a break. It resolves the stored id to its resource name so the
    // exception identifies the missing view, for example the toolbar_back entry when only that
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
