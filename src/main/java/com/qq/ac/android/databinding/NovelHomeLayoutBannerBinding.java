/*
 * Binds the novel_home_layout_banner layout's circle indicator, banner container and
 * auto-scrolling pager to final fields. Inflation always goes through bind, which finds each child
 * by id in the order indicator, rel_banner, viewpager. It then wraps them with the plain
 * RelativeLayout root. A missing child ends the lookup with a NullPointerException naming that
 * child's id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.AutoScrollViewPager;
import com.qq.ac.android.view.CircleIndicator;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

public final class NovelHomeLayoutBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final ThemeRelativeLayout relBanner;

  @NonNull
  public final AutoScrollViewPager viewpager;

  private NovelHomeLayoutBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleIndicator indicator, @NonNull ThemeRelativeLayout relBanner,
      @NonNull AutoScrollViewPager viewpager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.relBanner = relBanner;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NovelHomeLayoutBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NovelHomeLayoutBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so a non-null parent only supplies layout params; the view is
    // added afterwards when asked. In that case parent must not be null.
    View root = inflater.inflate(R.layout.novel_home_layout_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NovelHomeLayoutBannerBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each search, breaking out reports the first missing view. For
    // example, if the indicator is found but rel_banner is not, the viewpager is never looked up
    // and the message names rel_banner.
    missingId: {
      id = R.id.indicator;
      CircleIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.rel_banner;
      ThemeRelativeLayout relBanner = rootView.findViewById(id);
      if (relBanner == null) {
        break missingId;
      }

      id = R.id.viewpager;
      AutoScrollViewPager viewpager = rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout with another root type fails here with a
      // ClassCastException.
      return new NovelHomeLayoutBannerBinding((RelativeLayout) rootView, indicator, relBanner,
          viewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
