/*
 * Binds the layout_refresh_header resource: a LinearLayout root with a LottieAnimationView, a
 * plain View and a RelativeLayout as required descendants. inflate builds the tree against an
 * optional parent, adds it only when attachToParent is true and binds the inflated root. bind
 * resolves lottie, margin_bottom and rel_header in that order and throws on the first one that is
 * absent.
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

import com.airbnb.lottie.LottieAnimationView;

import app.resources4.IdResources;
import resources.LayoutResources;

public final class LayoutRefreshHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView lottie;

  /**
   * Typed as a plain View, so the lookup below accepts any view class under margin_bottom.
   */
  @NonNull
  public final View marginBottom;

  @NonNull
  public final RelativeLayout relHeader;

  private LayoutRefreshHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView lottie, @NonNull View marginBottom,
      @NonNull RelativeLayout relHeader) {
    this.rootView = rootView;
    this.lottie = lottie;
    this.marginBottom = marginBottom;
    this.relHeader = relHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRefreshHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the layout's own LinearLayout root; parent, if
    // given, only shapes its layout params.
    View root = inflater.inflate(LayoutResources.layout_refresh_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRefreshHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdResources.lottie;
      LottieAnimationView lottie = ViewBindings.findChildViewById(rootView, id);
      if (lottie == null) {
        break missingId;
      }

      id = IdResources.margin_bottom;
      View marginBottom = ViewBindings.findChildViewById(rootView, id);
      if (marginBottom == null) {
        break missingId;
      }

      id = IdResources.rel_header;
      RelativeLayout relHeader = ViewBindings.findChildViewById(rootView, id);
      if (relHeader == null) {
        break missingId;
      }

      // The cast succeeds only when the bound root is a LinearLayout.
      return new LayoutRefreshHeaderBinding((LinearLayout) rootView, lottie, marginBottom,
          relHeader);
    }
    // Throws a NullPointerException rather than returning null, so callers never receive a partly
    // filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
