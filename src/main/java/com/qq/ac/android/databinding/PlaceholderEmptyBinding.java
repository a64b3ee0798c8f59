/*
 * Provides typed access to the placeholder_empty layout: an icon, a tips text and a title beneath
 * a ThemeRelativeLayout root. Both inflate overloads finish in bind, which looks up the three
 * children and then reuses the root itself for placeholderEmpty.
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
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;

/**
 * 占位状态组件（空）
 */
public final class PlaceholderEmptyBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeImageView emptyIcon;

  @NonNull
  public final T13TextView emptyTips;

  @NonNull
  public final T15TextView emptyTitle;

  /**
   * Refers to the same object as rootView, since bind assigns the root to both; changes made
   * through either reference affect the one view.
   */
  @NonNull
  public final ThemeRelativeLayout placeholderEmpty;

  private PlaceholderEmptyBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeImageView emptyIcon, @NonNull T13TextView emptyTips,
      @NonNull T15TextView emptyTitle, @NonNull ThemeRelativeLayout placeholderEmpty) {
    this.rootView = rootView;
    this.emptyIcon = emptyIcon;
    this.emptyTips = emptyTips;
    this.emptyTitle = emptyTitle;
    this.placeholderEmpty = placeholderEmpty;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens in a separate addView step after inflation; parent is used here only for
    // layout params.
    View root = inflater.inflate(LayoutRes.placeholder_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderEmptyBinding bind(@NonNull View rootView) {
    int id;
    // Three children are required; if empty_tips is absent, for example, the block exits with id
    // set to empty_tips after empty_icon was found, and the throw below reports it.
    missingId: {
      id = ViewIds.empty_icon;
      ThemeImageView emptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyIcon == null) {
        break missingId;
      }

      id = ViewIds.empty_tips;
      T13TextView emptyTips = ViewBindings.findChildViewById(rootView, id);
      if (emptyTips == null) {
        break missingId;
      }

      id = ViewIds.empty_title;
      T15TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyTitle == null) {
        break missingId;
      }

      // Taken from the root instead of a lookup, so it cannot be missing; a root of another class
      // fails here with ClassCastException before construction.
      ThemeRelativeLayout placeholderEmpty = (ThemeRelativeLayout) rootView;

      return new PlaceholderEmptyBinding((ThemeRelativeLayout) rootView, emptyIcon, emptyTips,
          emptyTitle, placeholderEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
