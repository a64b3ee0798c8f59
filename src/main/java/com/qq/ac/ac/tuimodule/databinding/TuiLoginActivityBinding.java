/*
 * Binds the tui_login_activity layout: a root RelativeLayout, a RelativeLayout found as
 * layout_loading, and the view found as loading_lottie wrapped in its own
 * LayoutUniversalLoadingBinding. inflate creates the layout and hands it to bind, which throws a
 * NullPointerException naming the first missing id instead of returning a partial binding.
 */
package com.qq.ac.ac.tuimodule.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.ac_base_component.databinding.LayoutUniversalLoadingBinding;

import app.resources2.LayoutRes2;
import moduleres.ViewIds;

public final class TuiLoginActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout layoutLoading;

  /**
   * A nested binding rather than a View; the loading_lottie subtree is reached through this
   * object.
   */
  @NonNull
  public final LayoutUniversalLoadingBinding loadingLottie;

  private TuiLoginActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout layoutLoading, @NonNull LayoutUniversalLoadingBinding loadingLottie) {
    this.rootView = rootView;
    this.layoutLoading = layoutLoading;
    this.loadingLottie = loadingLottie;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuiLoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuiLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; the addView below attaches only when attachToParent is true, and
    // parent must then not be null.
    View root = inflater.inflate(LayoutRes2.tui_login_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuiLoginActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.layout_loading;
      RelativeLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = ViewIds.loading_lottie;
      // Typed as a plain View because it is only handed on to the nested binding.
      View loadingLottie = ViewBindings.findChildViewById(rootView, id);
      if (loadingLottie == null) {
        break missingId;
      }
      // The nested bind runs only after the lookup succeeded, so it never receives null.
      LayoutUniversalLoadingBinding binding_loadingLottie = LayoutUniversalLoadingBinding.bind(loadingLottie);

      return new TuiLoginActivityBinding((RelativeLayout) rootView, layoutLoading, binding_loadingLottie);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
