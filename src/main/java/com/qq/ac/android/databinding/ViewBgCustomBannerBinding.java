/*
 * Binds the custom banner layout to final typed fields: a `ConstraintLayout` root holding a
 * `BgCommonHeaderView`, a `RectangleIndicator` and a `RecyclerView`. `inflate` builds the tree and
 * passes it to `bind`. `bind` looks up the three children in order and throws a
 * `NullPointerException` with the resource name of the first missing ID.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RectangleIndicator;
import com.qq.ac.android.view.uistandard.covergrid.BgCommonHeaderView;

public final class ViewBgCustomBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BgCommonHeaderView commonHeader;

  @NonNull
  public final RectangleIndicator indicator;

  @NonNull
  public final RecyclerView recycleView;

  /**
   * Same object as `rootView`, exposed as a field as well as through `getRoot()`.
   */
  @NonNull
  public final ConstraintLayout root;

  private ViewBgCustomBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull BgCommonHeaderView commonHeader, @NonNull RectangleIndicator indicator,
      @NonNull RecyclerView recycleView, @NonNull ConstraintLayout root) {
    this.rootView = rootView;
    this.commonHeader = commonHeader;
    this.indicator = indicator;
    this.recycleView = recycleView;
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBgCustomBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBgCustomBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach is done by hand after inflating with false, so `parent` gives layout params and
    // the view is added once. `parent` must be non-null when `attachToParent` is true.
    View root = inflater.inflate(LayoutRes2.view_bg_custom_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBgCustomBannerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing ID is reported.
    int id;
    // Each null lookup breaks out with `id` left at that child's ID, so the message after the
    // block names it. With both `indicator` and `recycle_view` missing, `indicator` is reported.
    missingId: {
      id = ViewIds.common_header;
      BgCommonHeaderView commonHeader = ViewBindings.findChildViewById(rootView, id);
      if (commonHeader == null) {
        break missingId;
      }

      id = ViewIds.indicator;
      RectangleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = ViewIds.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      // The root needs only a cast, not a lookup, so it adds no missing-ID case. A root that is
      // not a `ConstraintLayout` throws `ClassCastException` here.
      ConstraintLayout root = (ConstraintLayout) rootView;

      return new ViewBgCustomBannerBinding((ConstraintLayout) rootView, commonHeader, indicator,
          recycleView, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
