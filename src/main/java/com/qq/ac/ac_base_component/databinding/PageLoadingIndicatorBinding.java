/*
 * Binds the page loading indicator layout, rooted at a RelativeLayout, to a close area, a
 * back-button container and a nested binding for an animation child. bind finds each child by id
 * in order. The animation child is found as a plain View and wrapped by
 * LayoutUniversalLoadingBinding.bind before the remaining lookups run.
 */
package com.qq.ac.ac_base_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.IdResources;
import app.resources4.LayoutRes2;

public final class PageLoadingIndicatorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a nested binding rather than as a view. It is built from the child found with id
   * animationView.
   */
  @NonNull
  public final LayoutUniversalLoadingBinding animationView;

  @NonNull
  public final RelativeLayout close;

  @NonNull
  public final LinearLayout loadingBtnBack;

  private PageLoadingIndicatorBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutUniversalLoadingBinding animationView, @NonNull RelativeLayout close,
      @NonNull LinearLayout loadingBtnBack) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.close = close;
    this.loadingBtnBack = loadingBtnBack;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageLoadingIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageLoadingIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.page_loading_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageLoadingIndicatorBinding bind(@NonNull View rootView) {
    // The first child that cannot be found breaks out and is reported by its id.
    int id;
    missingId: {
      id = IdResources.animationView;
      // Looked up as a plain View because only the nested binding's bind needs it.
      View animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }
      // Runs before close and loading_btn_back are looked up. Any exception thrown while binding
      // the nested layout propagates from here, and those later ids are then not checked.
      LayoutUniversalLoadingBinding binding_animationView = LayoutUniversalLoadingBinding.bind(animationView);

      id = IdResources.close;
      RelativeLayout close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = IdResources.loading_btn_back;
      LinearLayout loadingBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (loadingBtnBack == null) {
        break missingId;
      }

      return new PageLoadingIndicatorBinding((RelativeLayout) rootView, binding_animationView,
          close, loadingBtnBack);
    }
    // Only the three ids assigned in this method can be reported here. Exceptions from the nested
    // bind call never reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
