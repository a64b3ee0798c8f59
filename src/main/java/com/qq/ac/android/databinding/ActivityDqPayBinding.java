/*
 * Binds the activity_dq_pay layout: inflate builds the tree, and bind collects six required
 * children under a ThemeRelativeLayout root. One child, placeholder_error, is an included layout.
 * bind therefore wraps it in a nested PageErrorIndicatorBinding, and the field exposes that
 * binding instead of a raw view. A missing id in this layout ends in a NullPointerException naming
 * it, and failures from the nested bind propagate out of bind unchanged.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.evrovik.dq.pay.TranslateRecyclerView;
import com.qq.ac.android.evrovik.dq.pay.rechargeprize.RechargePrizeView;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

public final class ActivityDqPayBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final FrameLayout actionbar;

  @NonNull
  public final ImageView ivBack;

  /**
   * Holds the nested binding of the included error layout; its inner views are reached through
   * this object.
   */
  @NonNull
  public final PageErrorIndicatorBinding placeholderError;

  @NonNull
  public final LoadingCat placeholderLoading;

  @NonNull
  public final RechargePrizeView rechargePrizeView;

  @NonNull
  public final TranslateRecyclerView recyclerView;

  private ActivityDqPayBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull FrameLayout actionbar, @NonNull ImageView ivBack,
      @NonNull PageErrorIndicatorBinding placeholderError,
      @NonNull LoadingCat placeholderLoading, @NonNull RechargePrizeView rechargePrizeView,
      @NonNull TranslateRecyclerView recyclerView) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.ivBack = ivBack;
    this.placeholderError = placeholderError;
    this.placeholderLoading = placeholderLoading;
    this.rechargePrizeView = rechargePrizeView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDqPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDqPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so that bind gets the layout root and not the parent; parent
    // only supplies layout params.
    View root = inflater.inflate(LayoutRes2.activity_dq_pay, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDqPayBinding bind(@NonNull View rootView) {
    // Leaving the block keeps the id of the first missing view for the error message.
    int id;
    missingId: {
      id = ViewIds.actionbar;
      FrameLayout actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = ViewIds.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ViewIds.placeholder_error;
      // Looked up as a plain View because it is only passed on to PageErrorIndicatorBinding.bind.
      View placeholderError = ViewBindings.findChildViewById(rootView, id);
      if (placeholderError == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so anything it throws surfaces before
      // placeholder_loading and the later ids are checked.
      PageErrorIndicatorBinding binding_placeholderError = PageErrorIndicatorBinding.bind(placeholderError);

      id = ViewIds.placeholder_loading;
      LoadingCat placeholderLoading = ViewBindings.findChildViewById(rootView, id);
      if (placeholderLoading == null) {
        break missingId;
      }

      id = ViewIds.recharge_prize_view;
      RechargePrizeView rechargePrizeView = ViewBindings.findChildViewById(rootView, id);
      if (rechargePrizeView == null) {
        break missingId;
      }

      id = ViewIds.recycler_view;
      TranslateRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the root must be a ThemeRelativeLayout for
      // this cast to pass.
      return new ActivityDqPayBinding((ThemeRelativeLayout) rootView, actionbar, ivBack,
          binding_placeholderError, placeholderLoading, rechargePrizeView, recyclerView);
    }
    // Converts the id left by the break into its package:type/entry name; a missing recycler_view,
    // for example, yields a message ending in id/recycler_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
