/*
 * Builds a typed holder for the layout_global_error resource, whose root is a LinearLayout with
 * six required descendants. Callers either inflate a fresh tree, optionally adding it to a parent,
 * or pass an existing tree to bind. bind is the only place that resolves ids, checks for absent
 * views and creates an instance, so both inflate overloads end there.
 */
package com.qq.ac.ac_base_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.themeview.ThemeImageView;

import app.resources4.IdResources;
import resources.LayoutResources;

public final class LayoutGlobalErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThemeImageView ivOffline;

  @NonNull
  public final LinearLayout retryButton;

  @NonNull
  public final TextView retryText;

  @NonNull
  public final TextView testNetdetect;

  @NonNull
  public final TextView tvNetworkErrorTips;

  @NonNull
  public final TextView tvNetworkErrorTips2;

  private LayoutGlobalErrorBinding(@NonNull LinearLayout rootView,
      @NonNull ThemeImageView ivOffline, @NonNull LinearLayout retryButton,
      @NonNull TextView retryText, @NonNull TextView testNetdetect,
      @NonNull TextView tvNetworkErrorTips, @NonNull TextView tvNetworkErrorTips2) {
    this.rootView = rootView;
    this.ivOffline = ivOffline;
    this.retryButton = retryButton;
    this.retryText = retryText;
    this.testNetdetect = testNetdetect;
    this.tvNetworkErrorTips = tvNetworkErrorTips;
    this.tvNetworkErrorTips2 = tvNetworkErrorTips2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutGlobalErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater creates no layout params for the root from the layout's
    // attributes, so whoever adds the view later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutGlobalErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params suited to
    // parent without adding the view. Adding happens below only on request, and attachToParent
    // true requires a non-null parent because addView is called on it.
    View root = inflater.inflate(LayoutResources.layout_global_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding wraps root, the inflated view, not parent, so in both cases getRoot is the
    // layout's own top view.
    return bind(root);
  }

  @NonNull
  public static LayoutGlobalErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdResources.iv_offline;
      ThemeImageView ivOffline = ViewBindings.findChildViewById(rootView, id);
      if (ivOffline == null) {
        break missingId;
      }

      id = IdResources.retry_button;
      LinearLayout retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = IdResources.retry_text;
      TextView retryText = ViewBindings.findChildViewById(rootView, id);
      if (retryText == null) {
        break missingId;
      }

      id = IdResources.test_netdetect;
      TextView testNetdetect = ViewBindings.findChildViewById(rootView, id);
      if (testNetdetect == null) {
        break missingId;
      }

      id = IdResources.tv_network_error_tips;
      TextView tvNetworkErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkErrorTips == null) {
        break missingId;
      }

      id = IdResources.tv_network_error_tips_2;
      TextView tvNetworkErrorTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkErrorTips2 == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; any other root type throws
      // ClassCastException after all six lookups succeed.
      return new LayoutGlobalErrorBinding((LinearLayout) rootView, ivOffline, retryButton,
          retryText, testNetdetect, tvNetworkErrorTips, tvNetworkErrorTips2);
    }
    // Only the first failed lookup is reported, even if later ids are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
