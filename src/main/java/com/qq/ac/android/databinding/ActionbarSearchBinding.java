/*
 * Binds the LayoutRes2.actionbar_search layout to typed fields for its six child views and its
 * ThemeRelativeLayout root. Callers either inflate the layout with one of the two inflate methods
 * or pass an already inflated root to bind. Both routes end in bind, which resolves every id in a
 * fixed order and only then builds the binding through the private constructor. A failed lookup
 * stops at the first missing id in that order and throws a NullPointerException naming it.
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
import com.qq.ac.android.view.themeview.ThemeEditView;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class ActionbarSearchBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeImageView actionbarClear;

  @NonNull
  public final ThemeEditView actionbarEdit;

  @NonNull
  public final T15TextView btnActionbarSearch;

  @NonNull
  public final ThemeRelativeLayout searchBarBack;

  @NonNull
  public final ThemeIcon searchBarBackIcon;

  @NonNull
  public final ThemeIcon searchIcon;

  /**
   * The constructor is private so that an instance can only come from bind, which ensures every
   * field was found and is non-null.
   */
  private ActionbarSearchBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeImageView actionbarClear, @NonNull ThemeEditView actionbarEdit,
      @NonNull T15TextView btnActionbarSearch, @NonNull ThemeRelativeLayout searchBarBack,
      @NonNull ThemeIcon searchBarBackIcon, @NonNull ThemeIcon searchIcon) {
    this.rootView = rootView;
    this.actionbarClear = actionbarClear;
    this.actionbarEdit = actionbarEdit;
    this.btnActionbarSearch = btnActionbarSearch;
    this.searchBarBack = searchBarBack;
    this.searchBarBackIcon = searchBarBackIcon;
    this.searchIcon = searchIcon;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionbarSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionbarSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the inflater size the root from the
    // parent's LayoutParams and still return the root itself. The optional attach happens
    // afterwards through addView.
    View root = inflater.inflate(LayoutRes2.actionbar_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionbarSearchBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with id holding the id that was not found.
    int id;
    // Example: if actionbar_clear exists but actionbar_edit is absent, the block breaks after the
    // second lookup with id set to ViewIds.actionbar_edit. The later views are never searched.
    missingId: {
      id = ViewIds.actionbar_clear;
      ThemeImageView actionbarClear = ViewBindings.findChildViewById(rootView, id);
      if (actionbarClear == null) {
        break missingId;
      }

      id = ViewIds.actionbar_edit;
      ThemeEditView actionbarEdit = ViewBindings.findChildViewById(rootView, id);
      if (actionbarEdit == null) {
        break missingId;
      }

      id = ViewIds.btn_actionbar_search;
      T15TextView btnActionbarSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnActionbarSearch == null) {
        break missingId;
      }

      id = ViewIds.search_bar_back;
      ThemeRelativeLayout searchBarBack = ViewBindings.findChildViewById(rootView, id);
      if (searchBarBack == null) {
        break missingId;
      }

      id = ViewIds.search_bar_back_icon;
      ThemeIcon searchBarBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchBarBackIcon == null) {
        break missingId;
      }

      id = ViewIds.search_icon;
      ThemeIcon searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ThemeRelativeLayout. Any other root type throws
      // ClassCastException here, after all six lookups have succeeded.
      return new ActionbarSearchBinding((ThemeRelativeLayout) rootView, actionbarClear,
          actionbarEdit, btnActionbarSearch, searchBarBack, searchBarBackIcon, searchIcon);
    }
    // This line is reached only through break, so id holds the last id assigned before the failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
