/*
 * Binds the placeholder_error layout: a back icon plus an included error layout that gets its own
 * LayoutGlobalErrorBinding. bind finds the icon, then the included root, binds that root's
 * children, and only then builds this object; if either id is absent, bind ends in a
 * NullPointerException naming it.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

/**
 * 占位组件（网络异常状态）
 */
public final class PlaceholderErrorBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeIcon ivErrorBack;

  /**
   * Nested binding; the included root's children are reached through it, and this class keeps no
   * direct reference to that root view.
   */
  @NonNull
  public final LayoutGlobalErrorBinding mainLayout;

  private PlaceholderErrorBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeIcon ivErrorBack, @NonNull LayoutGlobalErrorBinding mainLayout) {
    this.rootView = rootView;
    this.ivErrorBack = ivErrorBack;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.placeholder_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.iv_error_back;
      ThemeIcon ivErrorBack = ViewBindings.findChildViewById(rootView, id);
      if (ivErrorBack == null) {
        break missingId;
      }

      id = ViewIds.main_layout;
      // A plain View, since it is only handed to the nested bind in the next step.
      View mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }
      // Called after the null check; whatever the nested bind throws passes through without the id
      // message below.
      LayoutGlobalErrorBinding binding_mainLayout = LayoutGlobalErrorBinding.bind(mainLayout);

      return new PlaceholderErrorBinding((ThemeRelativeLayout) rootView, ivErrorBack,
          binding_mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
