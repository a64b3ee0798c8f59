/*
 * Binds the live banner layout, a ConstraintLayout holding a Banner and a circle indicator, to
 * typed fields. inflate expands the layout and optionally attaches it to a parent, then passes the
 * root to bind. bind finds both children by ID and builds the binding, or throws a
 * NullPointerException naming the first child it could not find.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.BannerCircleIndicator;
import com.youth.banner.Banner;

/**
 * A view binding class for the {@code R.layout.layout_live_banner} view.
 */
public final class LayoutLiveBannerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Banner bannerView;

  @NonNull
  public final BannerCircleIndicator circleIndicator;

  private LayoutLiveBannerBinding(@NonNull ConstraintLayout rootView, @NonNull Banner bannerView,
      @NonNull BannerCircleIndicator circleIndicator) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.circleIndicator = circleIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that the root returned is the banner layout itself. Attaching, if asked for,
    // happens through the explicit addView.
    View root = inflater.inflate(LayoutIds.layout_live_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveBannerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The banner is looked up before the indicator. When both are absent, id still holds
    // banner_view at the break, so that is the ID reported.
    missingId: {
      id = ViewIds.banner_view;
      Banner bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = ViewIds.circle_indicator;
      BannerCircleIndicator circleIndicator = ViewBindings.findChildViewById(rootView, id);
      if (circleIndicator == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new LayoutLiveBannerBinding((ConstraintLayout) rootView, bannerView, circleIndicator);
    }
    // Converts the recorded ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
