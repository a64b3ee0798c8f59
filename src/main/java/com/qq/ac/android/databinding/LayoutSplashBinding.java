/*
 * Gives typed, non-null access to the fourteen child views of the splash layout and to its
 * ConstraintLayout root. Both inflate overloads build the view tree from LayoutRes2.layout_splash
 * and pass it to bind. bind looks up every child by its ViewIds id and calls the private
 * constructor only after all of them are found. A returned instance therefore never has an empty
 * field: if any child is absent, bind throws instead.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class LayoutSplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView animaBtnGo;

  /**
   * Barrier, Group and Guideline are ConstraintLayout helper views. bind requires them like any
   * visible child, so removing one from the layout makes bind throw.
   */
  @NonNull
  public final Barrier barrier2;

  @NonNull
  public final ImageView btnGo;

  @NonNull
  public final Group group2;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ImageView relSplashBottom;

  @NonNull
  public final TextView skip;

  @NonNull
  public final FrameLayout splashContainer;

  @NonNull
  public final ImageView splashImage;

  @NonNull
  public final TextView textAdLogo;

  @NonNull
  public final Space topGuideLine;

  @NonNull
  public final ImageView topLogo;

  @NonNull
  public final TextView wifiPreload;

  private LayoutSplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView animaBtnGo, @NonNull Barrier barrier2, @NonNull ImageView btnGo,
      @NonNull Group group2, @NonNull Guideline guideline2, @NonNull Guideline guideline3,
      @NonNull ImageView relSplashBottom, @NonNull TextView skip,
      @NonNull FrameLayout splashContainer, @NonNull ImageView splashImage,
      @NonNull TextView textAdLogo, @NonNull Space topGuideLine, @NonNull ImageView topLogo,
      @NonNull TextView wifiPreload) {
    this.rootView = rootView;
    this.animaBtnGo = animaBtnGo;
    this.barrier2 = barrier2;
    this.btnGo = btnGo;
    this.group2 = group2;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.relSplashBottom = relSplashBottom;
    this.skip = skip;
    this.splashContainer = splashContainer;
    this.splashImage = splashImage;
    this.textAdLogo = textAdLogo;
    this.topGuideLine = topGuideLine;
    this.topLogo = topLogo;
    this.wifiPreload = wifiPreload;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given here, so the inflater builds no LayoutParams for the root; the caller
   * supplies them when it adds the root to a container.
   */
  @NonNull
  public static LayoutSplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater never attaches the view itself. A non-null parent is still
    // used to build the root's LayoutParams, and because attaching happens below, the value passed
    // to bind is always the inflated root rather than the parent.
    View root = inflater.inflate(LayoutRes2.layout_splash, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSplashBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the id whose
    // lookup failed. For example, if skip is absent, the seven lookups before it succeed, id is
    // left as ViewIds.skip, and the exception names that resource.
    int id;
    missingId: {
      // The lookups run in a fixed order and stop at the first missing view, so only one id is
      // reported even when several views are absent.
      id = ViewIds.anima_btn_go;
      LottieAnimationView animaBtnGo = ViewBindings.findChildViewById(rootView, id);
      if (animaBtnGo == null) {
        break missingId;
      }

      id = ViewIds.barrier2;
      Barrier barrier2 = ViewBindings.findChildViewById(rootView, id);
      if (barrier2 == null) {
        break missingId;
      }

      id = ViewIds.btn_go;
      ImageView btnGo = ViewBindings.findChildViewById(rootView, id);
      if (btnGo == null) {
        break missingId;
      }

      id = ViewIds.group2;
      Group group2 = ViewBindings.findChildViewById(rootView, id);
      if (group2 == null) {
        break missingId;
      }

      id = ViewIds.guideline2;
      Guideline guideline2 = ViewBindings.findChildViewById(rootView, id);
      if (guideline2 == null) {
        break missingId;
      }

      id = ViewIds.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = ViewIds.rel_splash_bottom;
      ImageView relSplashBottom = ViewBindings.findChildViewById(rootView, id);
      if (relSplashBottom == null) {
        break missingId;
      }

      id = ViewIds.skip;
      TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = ViewIds.splash_container;
      FrameLayout splashContainer = ViewBindings.findChildViewById(rootView, id);
      if (splashContainer == null) {
        break missingId;
      }

      id = ViewIds.splash_image;
      ImageView splashImage = ViewBindings.findChildViewById(rootView, id);
      if (splashImage == null) {
        break missingId;
      }

      id = ViewIds.text_ad_logo;
      TextView textAdLogo = ViewBindings.findChildViewById(rootView, id);
      if (textAdLogo == null) {
        break missingId;
      }

      id = ViewIds.top_guide_line;
      Space topGuideLine = ViewBindings.findChildViewById(rootView, id);
      if (topGuideLine == null) {
        break missingId;
      }

      id = ViewIds.top_logo;
      ImageView topLogo = ViewBindings.findChildViewById(rootView, id);
      if (topLogo == null) {
        break missingId;
      }

      id = ViewIds.wifi_preload;
      TextView wifiPreload = ViewBindings.findChildViewById(rootView, id);
      if (wifiPreload == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ConstraintLayout; any other root type fails
      // here with a ClassCastException, after every child lookup has already succeeded.
      return new LayoutSplashBinding((ConstraintLayout) rootView, animaBtnGo, barrier2, btnGo,
          group2, guideline2, guideline3, relSplashBottom, skip, splashContainer, splashImage,
          textAdLogo, topGuideLine, topLogo, wifiPreload);
    }
    // This line is reached only through a break. getResourceName turns the numeric id into its
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps bind's @NonNull contract.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
