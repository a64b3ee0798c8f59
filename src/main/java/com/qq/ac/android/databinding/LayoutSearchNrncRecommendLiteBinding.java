/*
 * Binds the lite recommendation layout: a ConstraintLayout root holding a SearchFlowLayout and a
 * banner TextView. Either inflate overload builds the tree from
 * LayoutRes2.layout_search_nrnc_recommend_lite and defers to bind. bind looks up flow_layout, then
 * tv_gradient_banner, and returns the binding only if both exist. Otherwise it throws a
 * NullPointerException naming the first missing ID.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.search.view.SearchFlowLayout;

public final class LayoutSearchNrncRecommendLiteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SearchFlowLayout flowLayout;

  @NonNull
  public final TextView tvGradientBanner;

  private LayoutSearchNrncRecommendLiteBinding(@NonNull ConstraintLayout rootView,
      @NonNull SearchFlowLayout flowLayout, @NonNull TextView tvGradientBanner) {
    this.rootView = rootView;
    this.flowLayout = flowLayout;
    this.tvGradientBanner = tvGradientBanner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchNrncRecommendLiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchNrncRecommendLiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps the layout root as the returned view while parent supplies layout
    // params. When attachToParent is true, parent must be non-null for the addView below.
    View root = inflater.inflate(LayoutRes2.layout_search_nrnc_recommend_lite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchNrncRecommendLiteBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // The lookup order sets which ID is reported. If both children are missing, only flow_layout
    // appears in the message, because the block exits on the first miss.
    missingId: {
      id = ViewIds.flow_layout;
      SearchFlowLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = ViewIds.tv_gradient_banner;
      TextView tvGradientBanner = ViewBindings.findChildViewById(rootView, id);
      if (tvGradientBanner == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout after both lookups succeed. A different root type
      // throws ClassCastException rather than the missing-view error.
      return new LayoutSearchNrncRecommendLiteBinding((ConstraintLayout) rootView, flowLayout,
          tvGradientBanner);
    }
    // getResourceName maps the stored numeric ID to a readable package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
