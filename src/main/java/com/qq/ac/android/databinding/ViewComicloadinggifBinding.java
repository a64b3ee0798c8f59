/*
 * Binds the Lottie loading animation and the progress bar of the view_comicloadinggif layout to
 * fields. inflate adds the layout's views into the given parent and binds against it, so the
 * parent is the root; bind looks up loading_animation, then loading_pro, and throws naming the
 * first one that is missing.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

import java.util.Objects;

public final class ViewComicloadinggifBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  @NonNull
  public final ProgressBar loadingPro;

  private ViewComicloadinggifBinding(@NonNull View rootView,
      @NonNull LottieAnimationView loadingAnimation, @NonNull ProgressBar loadingPro) {
    this.rootView = rootView;
    this.loadingAnimation = loadingAnimation;
    this.loadingPro = loadingPro;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewComicloadinggifBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(LayoutRes2.view_comicloadinggif, parent);
    // Binding the parent rather than an inflated root means getRoot returns the caller's
    // container.
    return bind(parent);
  }

  @NonNull
  public static ViewComicloadinggifBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // If loading_animation is missing, the progress bar is never looked up and the message names
    // loading_animation.
    missingId: {
      id = ViewIds.loading_animation;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = ViewIds.loading_pro;
      ProgressBar loadingPro = ViewBindings.findChildViewById(rootView, id);
      if (loadingPro == null) {
        break missingId;
      }

      return new ViewComicloadinggifBinding(rootView, loadingAnimation, loadingPro);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
