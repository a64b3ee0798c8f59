/*
 * Binds a page-state layout that holds a back ImageView, a loading container and two included
 * sub-layouts, the error view and the loading animation, each wrapped in its own binding object.
 * inflate builds the layout from LayoutRes2.layout_feed_page_state and hands the root to bind.
 * bind resolves the four ids in order and throws, naming the first one that is missing.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class LayoutFeedPageStateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Typed as the included layout's binding rather than a View, so callers reach the error layout's
   * children through it.
   */
  @NonNull
  public final LayoutGlobalErrorBinding linError;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final LayoutUniversalLoadingBinding loadingLottie;

  private LayoutFeedPageStateBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull LayoutGlobalErrorBinding linError, @NonNull RelativeLayout loadingLayout,
      @NonNull LayoutUniversalLoadingBinding loadingLottie) {
    this.rootView = rootView;
    this.back = back;
    this.linError = linError;
    this.loadingLayout = loadingLayout;
    this.loadingLottie = loadingLottie;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFeedPageStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFeedPageStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as this layout's own RelativeLayout for bind; parent only supplies
    // LayoutParams, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(LayoutRes2.layout_feed_page_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFeedPageStateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = ViewIds.lin_error;
      // Looked up as a plain View; its children are then resolved by
      // LayoutGlobalErrorBinding.bind.
      View linError = ViewBindings.findChildViewById(rootView, id);
      if (linError == null) {
        break missingId;
      }
      // Runs before loading_layout is looked up, so any exception thrown while binding the error
      // layout leaves this method and skips the remaining lookups.
      LayoutGlobalErrorBinding binding_linError = LayoutGlobalErrorBinding.bind(linError);

      id = ViewIds.loading_layout;
      RelativeLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = ViewIds.loading_lottie;
      View loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }
      LayoutUniversalLoadingBinding binding_loadingLottie = LayoutUniversalLoadingBinding.bind(loadingLottie);

      return new LayoutFeedPageStateBinding((RelativeLayout) rootView, back, binding_linError,
          loadingLayout, binding_loadingLottie);
    }
    // id holds the lookup that failed; for example, it is loading_lottie when only that view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
