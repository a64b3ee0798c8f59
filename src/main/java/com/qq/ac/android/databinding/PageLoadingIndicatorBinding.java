/*
 * Binds the page_loading_indicator layout: a nested loading-animation binding, a close container
 * and a back-button row, under a ThemeRelativeLayout root. inflate creates the tree and passes it
 * to bind. bind checks each required id in turn and builds the nested binding from the animation
 * view before looking up the rest. The first id not found is reported in a NullPointerException.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

public final class PageLoadingIndicatorBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final LayoutUniversalLoadingBinding animationView;

  @NonNull
  public final RelativeLayout close;

  @NonNull
  public final LinearLayout loadingBtnBack;

  private PageLoadingIndicatorBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull LayoutUniversalLoadingBinding animationView, @NonNull RelativeLayout close,
      @NonNull LinearLayout loadingBtnBack) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.close = close;
    this.loadingBtnBack = loadingBtnBack;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageLoadingIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageLoadingIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; attaching happens below and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.page_loading_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageLoadingIndicatorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.animationView;
      // This lookup is typed as a plain View because it is the root of an included layout, not a
      // widget kept directly.
      View animationView = rootView.findViewById(id);
      if (animationView == null) {
        break missingId;
      }
      // The found view is handed to LayoutUniversalLoadingBinding.bind, so the included layout's
      // children are reached through the animationView field. This happens before close is
      // searched, so anything that nested bind throws comes first.
      LayoutUniversalLoadingBinding binding_animationView = LayoutUniversalLoadingBinding.bind(animationView);

      id = R.id.close;
      RelativeLayout close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.loading_btn_back;
      LinearLayout loadingBtnBack = rootView.findViewById(id);
      if (loadingBtnBack == null) {
        break missingId;
      }

      // The root is cast to ThemeRelativeLayout, which fails with a ClassCastException for any
      // other root type.
      return new PageLoadingIndicatorBinding((ThemeRelativeLayout) rootView,
          binding_animationView, close, loadingBtnBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
