/*
 * Binds the hot header of the search list: a ThemeLinearLayout root with one required T13TextView,
 * tipsView, which bind locates after inflate reads LayoutRes2.search_list_hot_header.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class SearchListHotHeaderBinding implements ViewBinding {
  @NonNull
  private final ThemeLinearLayout rootView;

  @NonNull
  public final T13TextView tipsView;

  private SearchListHotHeaderBinding(@NonNull ThemeLinearLayout rootView,
      @NonNull T13TextView tipsView) {
    this.rootView = rootView;
    this.tipsView = tipsView;
  }

  @Override
  @NonNull
  public ThemeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListHotHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so no container layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchListHotHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only informs layout params. Attaching is done by addView, which
    // fails on a null parent if attachToParent is true.
    View root = inflater.inflate(LayoutRes2.search_list_hot_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListHotHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.tips_view;
      // A view under tips_view whose class is not T13TextView throws ClassCastException at this
      // assignment.
      T13TextView tipsView = ViewBindings.findChildViewById(rootView, id);
      if (tipsView == null) {
        break missingId;
      }

      return new SearchListHotHeaderBinding((ThemeLinearLayout) rootView, tipsView);
    }
    // Only a missing tips_view leads here, so that is the id named in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
