/*
 * Binds the recommend tabs fragment layout, rooted at a ThemeRelativeLayout, to typed fields, and
 * one of those fields is itself a binding for the error placeholder. inflate builds the layout,
 * attaches it if asked, and calls bind. bind searches below the root for each child in field order
 * and reuses the root as homePageLayoutParent. It wraps the placeholder_error view with
 * PageErrorIndicatorBinding.bind and throws naming the first id whose view is absent. The
 * constructor is private, so bind is the only way to get an instance.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.topic.widget.TopicSendProgress;
import com.qq.ac.android.view.FixViewPager;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.tablayout.HomeTabLayout;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

public final class FragmentTabsRecommendBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final RelativeLayout homePageLayout;

  @NonNull
  public final ThemeRelativeLayout homePageLayoutParent;

  @NonNull
  public final ThemeImageView homeTabGradient;

  @NonNull
  public final ThemeIcon homeTabMore;

  /**
   * Holds a PageErrorIndicatorBinding built from the placeholder_error view, not the view itself.
   */
  @NonNull
  public final PageErrorIndicatorBinding placeholderError;

  @NonNull
  public final LoadingCat placeholderLoading;

  @NonNull
  public final TopicSendProgress progress;

  @NonNull
  public final HomeTabLayout recommendTab;

  @NonNull
  public final RelativeLayout recommendTabLayout;

  @NonNull
  public final FixViewPager viewpager;

  private FragmentTabsRecommendBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull RelativeLayout homePageLayout,
      @NonNull ThemeRelativeLayout homePageLayoutParent, @NonNull ThemeImageView homeTabGradient,
      @NonNull ThemeIcon homeTabMore, @NonNull PageErrorIndicatorBinding placeholderError,
      @NonNull LoadingCat placeholderLoading, @NonNull TopicSendProgress progress,
      @NonNull HomeTabLayout recommendTab, @NonNull RelativeLayout recommendTabLayout,
      @NonNull FixViewPager viewpager) {
    this.rootView = rootView;
    this.homePageLayout = homePageLayout;
    this.homePageLayoutParent = homePageLayoutParent;
    this.homeTabGradient = homeTabGradient;
    this.homeTabMore = homeTabMore;
    this.placeholderError = placeholderError;
    this.placeholderLoading = placeholderLoading;
    this.progress = progress;
    this.recommendTab = recommendTab;
    this.recommendTabLayout = recommendTabLayout;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTabsRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTabsRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, and addView below does the attaching. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(LayoutRes2.fragment_tabs_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTabsRecommendBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = ViewIds.home_page_layout;
      RelativeLayout homePageLayout = ViewBindings.findChildViewById(rootView, id);
      if (homePageLayout == null) {
        break missingId;
      }

      // Taken from the root instead of found by id, so id is not changed here. If the next lookup
      // fails, the message names home_tab_gradient. A root of another type throws
      // ClassCastException.
      ThemeRelativeLayout homePageLayoutParent = (ThemeRelativeLayout) rootView;

      id = ViewIds.home_tab_gradient;
      ThemeImageView homeTabGradient = ViewBindings.findChildViewById(rootView, id);
      if (homeTabGradient == null) {
        break missingId;
      }

      id = ViewIds.home_tab_more;
      ThemeIcon homeTabMore = ViewBindings.findChildViewById(rootView, id);
      if (homeTabMore == null) {
        break missingId;
      }

      id = ViewIds.placeholder_error;
      // Kept as a plain View because this step only checks that the id exists. Its typed children
      // are reached through the nested binding built next.
      View placeholderError = ViewBindings.findChildViewById(rootView, id);
      if (placeholderError == null) {
        break missingId;
      }
      // Runs only after placeholder_error is found. Any exception thrown inside it propagates as
      // is rather than through the missing-id path below, and id is set again before the next
      // lookup.
      PageErrorIndicatorBinding binding_placeholderError = PageErrorIndicatorBinding.bind(placeholderError);

      id = ViewIds.placeholder_loading;
      LoadingCat placeholderLoading = ViewBindings.findChildViewById(rootView, id);
      if (placeholderLoading == null) {
        break missingId;
      }

      id = ViewIds.progress;
      TopicSendProgress progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.recommend_tab;
      HomeTabLayout recommendTab = ViewBindings.findChildViewById(rootView, id);
      if (recommendTab == null) {
        break missingId;
      }

      id = ViewIds.recommend_tab_layout;
      RelativeLayout recommendTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendTabLayout == null) {
        break missingId;
      }

      id = ViewIds.viewpager;
      FixViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // Casts the root again, matching the type of the field and of getRoot.
      return new FragmentTabsRecommendBinding((ThemeRelativeLayout) rootView, homePageLayout,
          homePageLayoutParent, homeTabGradient, homeTabMore, binding_placeholderError,
          placeholderLoading, progress, recommendTab, recommendTabLayout, viewpager);
    }
    // Reports the first absent view in lookup order. For example, with recommend_tab and viewpager
    // both missing, recommend_tab is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
