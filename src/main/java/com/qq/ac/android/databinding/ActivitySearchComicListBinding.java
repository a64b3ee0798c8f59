/*
 * Binds the views of the activity_search_comic_list layout to typed final fields: the action bar,
 * back button, list, title, loading view and error placeholder. Both inflate overloads end in
 * bind, which resolves each child by id in a fixed order and passes the results to the private
 * constructor. A binding is created only when all six views were found, and the error placeholder
 * is kept as a nested PageErrorIndicatorBinding.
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

public final class ActivitySearchComicListBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeRelativeLayout actionBar;

  @NonNull
  public final LinearLayout btnActionbarBack;

  @NonNull
  public final CustomListView listView;

  /**
   * Nested binding for the included error view; its own children are reached through this object.
   */
  @NonNull
  public final PageErrorIndicatorBinding placeholderError;

  @NonNull
  public final LoadingCat placeholderLoading;

  @NonNull
  public final T17TextView tvActionbarTitle;

  private ActivitySearchComicListBinding(@NonNull ThemeRelativeLayout rootView,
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
  public static ActivitySearchComicListBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the returned view carries no parent-derived layout params and
    // must be added by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchComicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater size the root's layout params while attachment is deferred
    // to addView. attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(LayoutRes2.activity_search_comic_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchComicListBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each null lookup jumps past the return to the throw, so the first missing id in this order
    // is the one reported; for example, if action_bar is absent, nothing after it is looked up.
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
      // The included error layout's root view becomes the root of its own binding here.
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

      // The cast requires the layout's top element to be a ThemeRelativeLayout; otherwise a
      // ClassCastException is thrown.
      return new ActivitySearchComicListBinding((ThemeRelativeLayout) rootView, actionBar,
          btnActionbarBack, listView, binding_placeholderError, placeholderLoading,
          tvActionbarTitle);
    }
    // id still holds the failed lookup, and getResourceName gives a readable form like
    // package:id/list_view for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
