/*
 * Exposes the views of the pay_anim_intercept_page_state layout: a progress bar and a
 * network-error group with its button, image and title, under a ConstraintLayout root. Callers
 * build it either through inflate, which optionally attaches the root and then calls bind, or
 * through bind on an existing root. bind requires all five children and fails on the first one it
 * cannot find, so every field is set once the constructor runs.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes;
import com.qq.ac.android.ViewIds;

public final class PayAnimInterceptPageStateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held alongside the error group fields; this class sets no visibility on either, so switching
   * between loading and error is left to whoever holds the binding.
   */
  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final LinearLayout networkError;

  @NonNull
  public final TextView networkErrorBtn;

  @NonNull
  public final ImageView networkErrorImg;

  @NonNull
  public final TextView networkErrorTitle;

  private PayAnimInterceptPageStateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar loading, @NonNull LinearLayout networkError,
      @NonNull TextView networkErrorBtn, @NonNull ImageView networkErrorImg,
      @NonNull TextView networkErrorTitle) {
    this.rootView = rootView;
    this.loading = loading;
    this.networkError = networkError;
    this.networkErrorBtn = networkErrorBtn;
    this.networkErrorImg = networkErrorImg;
    this.networkErrorTitle = networkErrorTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayAnimInterceptPageStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayAnimInterceptPageStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false, so inflate returns the layout root itself rather than parent;
    // bind then casts that root to ConstraintLayout.
    View root = inflater.inflate(LayoutRes.pay_anim_intercept_page_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayAnimInterceptPageStateBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run as loading, then the four network_error views, with id recording the one being
    // searched; for example, a missing network_error_img leaves id at that value after three
    // successful lookups.
    missingId: {
      id = ViewIds.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = ViewIds.network_error;
      LinearLayout networkError = ViewBindings.findChildViewById(rootView, id);
      if (networkError == null) {
        break missingId;
      }

      id = ViewIds.network_error_btn;
      TextView networkErrorBtn = ViewBindings.findChildViewById(rootView, id);
      if (networkErrorBtn == null) {
        break missingId;
      }

      id = ViewIds.network_error_img;
      ImageView networkErrorImg = ViewBindings.findChildViewById(rootView, id);
      if (networkErrorImg == null) {
        break missingId;
      }

      id = ViewIds.network_error_title;
      TextView networkErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (networkErrorTitle == null) {
        break missingId;
      }

      return new PayAnimInterceptPageStateBinding((ConstraintLayout) rootView, loading,
          networkError, networkErrorBtn, networkErrorImg, networkErrorTitle);
    }
    // Reached only through a break, so id always holds the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
