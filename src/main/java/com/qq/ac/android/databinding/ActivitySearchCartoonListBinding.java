/*
 * Binds the views of the activity_search_cartoon_list layout to typed final fields: the action
 * bar, back button, list, title, loading view and error placeholder. Callers reach these without
 * their own findViewById calls. Both inflate overloads end in bind, which resolves every child by
 * id in a fixed order and hands the results to the private constructor. A binding therefore exists
 * only when all six views were found, and the error placeholder is wrapped in its own
 * PageErrorIndicatorBinding rather than kept as a raw View.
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

public final class ActivitySearchCartoonListBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeRelativeLayout actionBar;

  @NonNull
  public final LinearLayout btnActionbarBack;

  @NonNull
  public final CustomListView listView;

  /**
   * Nested binding over the included error view, so its inner views are reached through this
   * object's fields.
   */
  @NonNull
  public final PageErrorIndicatorBinding placeholderError;

  @NonNull
  public final LoadingCat placeholderLoading;

  @NonNull
  public final T17TextView tvActionbarTitle;

  private ActivitySearchCartoonListBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeRelativeLayout actionBar, @NonNull LinearLayout btnActionbarBack,
      @NonNull CustomListView listView, @NonNull PageErrorIndicatorBinding placeholderError,
      @NonNull LoadingCat placeholderLoading, @NonNull T17TextView tvActionbarTitle) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.btnActionbarBack = btnActionbarBack;
    this.listView = listView;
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
  public static ActivitySearchCartoonListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to derive layout params from, and the view is
    // returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchCartoonListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching
    // stays false here and is done by addView, so both paths share one bind call. With
    // attachToParent true, parent must be non-null or addView throws.
    View root = inflater.inflate(LayoutRes2.activity_search_cartoon_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchCartoonListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Any missing view breaks out of this labeled block to the throw below, so only the first
    // absent id in lookup order is reported; if both list_view and tv_actionbar_title are absent,
    // only list_view is named.
    missingId: {
      id = ViewIds.action_bar;
      ThemeRelativeLayout actionBar = (ThemeRelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = ViewIds.btn_actionbar_back;
      LinearLayout btnActionbarBack = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (btnActionbarBack == null) {
        break missingId;
      }

      id = ViewIds.list_view;
      CustomListView listView = (CustomListView) ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = ViewIds.placeholder_error;
      View placeholderError = ViewBindings.findChildViewById(rootView, id);
      if (placeholderError == null) {
        break missingId;
      }
      // The found view is treated as the root of the included layout and bound before the
      // remaining lookups run.
      PageErrorIndicatorBinding binding_placeholderError = PageErrorIndicatorBinding.bind(placeholderError);

      id = ViewIds.placeholder_loading;
      LoadingCat placeholderLoading = (LoadingCat) ViewBindings.findChildViewById(rootView, id);
      if (placeholderLoading == null) {
        break missingId;
      }

      id = ViewIds.tv_actionbar_title;
      T17TextView tvActionbarTitle = (T17TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvActionbarTitle == null) {
        break missingId;
      }

      // rootView must be a ThemeRelativeLayout; a root of any other type fails this cast with
      // ClassCastException.
      return new ActivitySearchCartoonListBinding((ThemeRelativeLayout) rootView, actionBar,
          btnActionbarBack, listView, binding_placeholderError, placeholderLoading,
          tvActionbarTitle);
    }
    // getResourceName turns the numeric id into a name of the form package:id/list_view, so the
    // message names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
