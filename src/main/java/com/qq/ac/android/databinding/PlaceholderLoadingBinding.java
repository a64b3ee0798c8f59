/*
 * Binds the placeholder_loading layout, whose root is a ThemeRelativeLayoutClick holding a
 * LoadingCat child. bind reuses the root for itemContainer and makes just one child lookup; the
 * binding is built only when that child is found.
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
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.themeview.ThemeRelativeLayoutClick;

/**
 * 占位状态组件（过渡loading）
 */
public final class PlaceholderLoadingBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayoutClick rootView;

  /**
   * Same object as rootView; bind assigns the root to both fields.
   */
  @NonNull
  public final ThemeRelativeLayoutClick itemContainer;

  @NonNull
  public final LoadingCat placeholderLoading;

  private PlaceholderLoadingBinding(@NonNull ThemeRelativeLayoutClick rootView,
      @NonNull ThemeRelativeLayoutClick itemContainer, @NonNull LoadingCat placeholderLoading) {
    this.rootView = rootView;
    this.itemContainer = itemContainer;
    this.placeholderLoading = placeholderLoading;
  }

  @Override
  @NonNull
  public ThemeRelativeLayoutClick getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching; if attachToParent is true, parent must be non-null for the
    // addView call.
    View root = inflater.inflate(LayoutRes.placeholder_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderLoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast before any lookup, so a root of another class fails with ClassCastException before
      // the missing-id check runs.
      ThemeRelativeLayoutClick itemContainer = (ThemeRelativeLayoutClick) rootView;

      // The single required child; id is set before the search so the throw below can name it when
      // it is absent.
      id = ViewIds.placeholder_loading;
      LoadingCat placeholderLoading = ViewBindings.findChildViewById(rootView, id);
      if (placeholderLoading == null) {
        break missingId;
      }

      return new PlaceholderLoadingBinding((ThemeRelativeLayoutClick) rootView, itemContainer,
          placeholderLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
