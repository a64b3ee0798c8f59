/*
 * Gives typed access to the LayoutRes2.fragment_weex_default layout, rooted in a RelativeLayout,
 * with a PageStateView, a plain View and a RelativeLayout child. Both inflate overloads end in
 * bind, which looks up page_state, top_system_layout and webview_container in that order and
 * throws at the first one missing.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.PageStateView;

public final class FragmentWeexDefaultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PageStateView pageState;

  /**
   * Typed as plain View, so callers need a cast for any subtype-specific method.
   */
  @NonNull
  public final View topSystemLayout;

  @NonNull
  public final RelativeLayout webviewContainer;

  private FragmentWeexDefaultBinding(@NonNull RelativeLayout rootView,
      @NonNull PageStateView pageState, @NonNull View topSystemLayout,
      @NonNull RelativeLayout webviewContainer) {
    this.rootView = rootView;
    this.pageState = pageState;
    this.topSystemLayout = topSystemLayout;
    this.webviewContainer = webviewContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWeexDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it after
   * inflating with attach set to false.
   */
  @NonNull
  public static FragmentWeexDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.fragment_weex_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If page_state and top_system_layout resolve but webview_container does not, id still holds
   * ViewIds.webview_container and the exception names it.
   */
  @NonNull
  public static FragmentWeexDefaultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.page_state;
      PageStateView pageState = ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      id = ViewIds.top_system_layout;
      View topSystemLayout = ViewBindings.findChildViewById(rootView, id);
      if (topSystemLayout == null) {
        break missingId;
      }

      id = ViewIds.webview_container;
      RelativeLayout webviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (webviewContainer == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type throws ClassCastException here.
      return new FragmentWeexDefaultBinding((RelativeLayout) rootView, pageState, topSystemLayout,
          webviewContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
