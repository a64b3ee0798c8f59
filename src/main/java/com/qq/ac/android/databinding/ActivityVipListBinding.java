/*
 * Binds the activity_vip_list layout into typed fields: a ThemeRelativeLayout root, a second
 * ThemeRelativeLayout child, a LinearLayout, a CustomListView, a LoadingCat, a T17TextView and an
 * included error placeholder. The static inflate overloads create the views and hand the root to
 * bind, which resolves ids one by one and either returns a fully populated holder or throws naming
 * the first id it could not find.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T17TextView;

/**
 * View binding for the activity_vip_list layout.
 */
public final class ActivityVipListBinding implements ViewBinding {
  /**
   * The layout's root as returned by getRoot; it is a separate object from actionbarLayout, which
   * is a child found by id even though both share a type.
   */
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeRelativeLayout actionbarLayout;

  @NonNull
  public final LinearLayout btnActionbarBack;

  @NonNull
  public final CustomListView list;

  /**
   * Wraps the included placeholder layout in its own binding instead of exposing the bare view.
   */
  @NonNull
  public final PageErrorIndicatorBinding placeholderError;

  @NonNull
  public final LoadingCat placeholderLoading;

  @NonNull
  public final T17TextView tvActionbarTitle;

  private ActivityVipListBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeRelativeLayout actionbarLayout, @NonNull LinearLayout btnActionbarBack,
      @NonNull CustomListView list, @NonNull PageErrorIndicatorBinding placeholderError,
      @NonNull LoadingCat placeholderLoading, @NonNull T17TextView tvActionbarTitle) {
    this.rootView = rootView;
    this.actionbarLayout = actionbarLayout;
    this.btnActionbarBack = btnActionbarBack;
    this.list = list;
    this.placeholderError = placeholderError;
    this.placeholderLoading = placeholderLoading;
    this.tvActionbarTitle = tvActionbarTitle;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must place the returned root
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the layout root, not the parent, which the
    // ThemeRelativeLayout cast in bind requires.
    View root = inflater.inflate(LayoutRes2.activity_vip_list, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipListBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id, which names it in the error.
    int id;
    // Lookups run in declaration order, so the order here decides which id the error names; e.g.
    // if list and tv_actionbar_title are both absent, list is reported.
    missingId: {
      id = ViewIds.actionbar_layout;
      ThemeRelativeLayout actionbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionbarLayout == null) {
        break missingId;
      }

      id = ViewIds.btn_actionbar_back;
      LinearLayout btnActionbarBack = ViewBindings.findChildViewById(rootView, id);
      if (btnActionbarBack == null) {
        break missingId;
      }

      id = ViewIds.list;
      CustomListView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.placeholder_error;
      View placeholderError = ViewBindings.findChildViewById(rootView, id);
      if (placeholderError == null) {
        break missingId;
      }
      // Bound as soon as it is found, before placeholder_loading and tv_actionbar_title are looked
      // up.
      PageErrorIndicatorBinding binding_placeholderError = PageErrorIndicatorBinding.bind(placeholderError);

      id = ViewIds.placeholder_loading;
      LoadingCat placeholderLoading = ViewBindings.findChildViewById(rootView, id);
      if (placeholderLoading == null) {
        break missingId;
      }

      id = ViewIds.tv_actionbar_title;
      T17TextView tvActionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionbarTitle == null) {
        break missingId;
      }

      // Constructed only after every lookup has passed, so no field of the holder is ever null; a
      // root that is not a ThemeRelativeLayout fails the cast here.
      return new ActivityVipListBinding((ThemeRelativeLayout) rootView, actionbarLayout,
          btnActionbarBack, list, binding_placeholderError, placeholderLoading, tvActionbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
