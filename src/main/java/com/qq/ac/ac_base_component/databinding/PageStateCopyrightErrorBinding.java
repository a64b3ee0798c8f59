/*
 * Wraps the page_state_copyright_error layout in an object holding typed references to its root
 * and five child views. Both inflate overloads inflate the layout, optionally add it to a parent,
 * then pass the root to bind, which also serves trees inflated elsewhere. bind looks the children
 * up by ID in a fixed order and stops at the first absent one.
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

import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

import app.resources4.IdResources;
import app.resources4.LayoutRes2;

public final class PageStateCopyrightErrorBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final LinearLayout errorBtnBack;

  @NonNull
  public final LinearLayout linError;

  @NonNull
  public final ThemeButton2 returnButton;

  @NonNull
  public final TextView tvNetworkErrorTips;

  @NonNull
  public final TextView tvNetworkErrorTips2;

  /**
   * Private so instances come only from bind, which passes in only views it actually found in the
   * tree.
   */
  private PageStateCopyrightErrorBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull LinearLayout errorBtnBack, @NonNull LinearLayout linError,
      @NonNull ThemeButton2 returnButton, @NonNull TextView tvNetworkErrorTips,
      @NonNull TextView tvNetworkErrorTips2) {
    this.rootView = rootView;
    this.errorBtnBack = errorBtnBack;
    this.linError = linError;
    this.returnButton = returnButton;
    this.tvNetworkErrorTips = tvNetworkErrorTips;
    this.tvNetworkErrorTips2 = tvNetworkErrorTips2;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageStateCopyrightErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageStateCopyrightErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the parent's type while
    // leaving the add to the next line; parent must be non-null when attachToParent is true, since
    // addView is called on it.
    View root = inflater.inflate(LayoutRes2.page_state_copyright_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageStateCopyrightErrorBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the ID under search; a break skips the return and leaves id naming the first
    // missing view, e.g. if lin_error is absent the message reports lin_error's resource name.
    missingId: {
      id = IdResources.error_btn_back;
      LinearLayout errorBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (errorBtnBack == null) {
        break missingId;
      }

      id = IdResources.lin_error;
      LinearLayout linError = ViewBindings.findChildViewById(rootView, id);
      if (linError == null) {
        break missingId;
      }

      id = IdResources.return_button;
      ThemeButton2 returnButton = ViewBindings.findChildViewById(rootView, id);
      if (returnButton == null) {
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

      // Casting requires the layout's root to be a ThemeRelativeLayout; any other root type throws
      // ClassCastException here.
      return new PageStateCopyrightErrorBinding((ThemeRelativeLayout) rootView, errorBtnBack,
          linError, returnButton, tvNetworkErrorTips, tvNetworkErrorTips2);
    }
    // getResourceName gives the readable package:type/entry form of the int ID for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
