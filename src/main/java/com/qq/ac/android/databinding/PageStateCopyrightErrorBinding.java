/*
 * Binds the views of the page_state_copyright_error layout into typed final fields, so callers
 * reach them without repeated lookups. Callers either use one of the two inflate overloads, which
 * both end in bind, or call bind on a root inflated elsewhere. bind resolves each required child
 * in a fixed order and builds the instance only when every lookup succeeds; otherwise it throws,
 * naming the first id it could not find. The instance holds no other state, and its final fields
 * never change after construction.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

public final class PageStateCopyrightErrorBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, typed as the layout's root class so callers get a
   * ThemeRelativeLayout without a cast.
   */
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
    // Passes no parent, so the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageStateCopyrightErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so parent only supplies layout params
    // here; addView below does the attaching and needs a non-null parent whenever attachToParent
    // is true.
    View root = inflater.inflate(LayoutRes.page_state_copyright_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageStateCopyrightErrorBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so a break leaves id at the first view not found;
    // for example, if lin_error is absent the lookups stop there, and the message names lin_error.
    missingId: {
      id = ViewIds.error_btn_back;
      LinearLayout errorBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (errorBtnBack == null) {
        break missingId;
      }

      id = ViewIds.lin_error;
      LinearLayout linError = ViewBindings.findChildViewById(rootView, id);
      if (linError == null) {
        break missingId;
      }

      id = ViewIds.return_button;
      ThemeButton2 returnButton = ViewBindings.findChildViewById(rootView, id);
      if (returnButton == null) {
        break missingId;
      }

      id = ViewIds.tv_network_error_tips;
      TextView tvNetworkErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkErrorTips == null) {
        break missingId;
      }

      id = ViewIds.tv_network_error_tips_2;
      TextView tvNetworkErrorTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNetworkErrorTips2 == null) {
        break missingId;
      }

      // Reached only when all five lookups returned non-null; the cast throws ClassCastException
      // if the root is not a ThemeRelativeLayout.
      return new PageStateCopyrightErrorBinding((ThemeRelativeLayout) rootView, errorBtnBack,
          linError, returnButton, tvNetworkErrorTips, tvNetworkErrorTips2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
