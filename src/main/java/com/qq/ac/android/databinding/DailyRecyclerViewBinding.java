/*
 * Binds a list screen layout rooted at a ThemeRelativeLayout to an empty-page container, an image,
 * a loading view, a refreshable recycler view and an included error layout. The error layout is
 * exposed as its own PageErrorIndicatorBinding rather than as a plain view. inflate delegates to
 * bind, which resolves each child by id in order. bind binds the included layout as soon as it is
 * found and throws naming the first id it cannot find.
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
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.RefreshRecyclerview;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

public final class DailyRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final LinearLayout emptyPage;

  /**
   * This field holds a nested binding object wrapping the included error layout, built in bind
   * from the view found under the error id.
   */
  @NonNull
  public final PageErrorIndicatorBinding error;

  @NonNull
  public final ThemeImageView imageView;

  @NonNull
  public final LoadingCat loading;

  @NonNull
  public final RefreshRecyclerview recyclerview;

  private DailyRecyclerViewBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull LinearLayout emptyPage, @NonNull PageErrorIndicatorBinding error,
      @NonNull ThemeImageView imageView, @NonNull LoadingCat loading,
      @NonNull RefreshRecyclerview recyclerview) {
    this.rootView = rootView;
    this.emptyPage = emptyPage;
    this.error = error;
    this.imageView = imageView;
    this.loading = loading;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DailyRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DailyRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.daily_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DailyRecyclerViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.empty_page;
      LinearLayout emptyPage = ViewBindings.findChildViewById(rootView, id);
      if (emptyPage == null) {
        break missingId;
      }

      id = ViewIds.error;
      // The included layout is first located as a plain View, so its presence is checked against
      // the error id like any other child.
      View error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }
      // The sub-layout is bound here, before the remaining lookups, so its bind runs even when a
      // later view turns out to be missing; in that case the result is discarded.
      PageErrorIndicatorBinding binding_error = PageErrorIndicatorBinding.bind(error);

      id = ViewIds.imageView;
      ThemeImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = ViewIds.loading;
      LoadingCat loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = ViewIds.recyclerview;
      RefreshRecyclerview recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // binding_error is stored in place of the raw error view.
      return new DailyRecyclerViewBinding((ThemeRelativeLayout) rootView, emptyPage, binding_error,
          imageView, loading, recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
