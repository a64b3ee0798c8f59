/*
 * Wraps the login placeholder layout so callers get typed references to its button, image, title
 * and root without repeated view lookups. Either inflate overload creates the root view and hands
 * it to bind. bind looks up each required child in a fixed order and stops at the first one
 * absent, throwing with that child's resource name. The root is kept both as rootView and as
 * placeholderEmpty, and both hold the same ThemeRelativeLayout.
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
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class PlaceholderLoginBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeButton2 btnLogin;

  @NonNull
  public final ThemeImageView icon;

  /**
   * Same object as rootView; bind takes it from the root cast rather than from a child lookup.
   */
  @NonNull
  public final ThemeRelativeLayout placeholderEmpty;

  @NonNull
  public final T15TextView title;

  private PlaceholderLoginBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeButton2 btnLogin, @NonNull ThemeImageView icon,
      @NonNull ThemeRelativeLayout placeholderEmpty, @NonNull T15TextView title) {
    this.rootView = rootView;
    this.btnLogin = btnLogin;
    this.icon = icon;
    this.placeholderEmpty = placeholderEmpty;
    this.title = title;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceholderLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceholderLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself instead of parent, while parent
    // still supplies the layout params. Attaching is done separately below, so a true
    // attachToParent needs a non-null parent or addView throws.
    View root = inflater.inflate(LayoutRes2.placeholder_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceholderLoginBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = ViewIds.btn_login;
      ThemeButton2 btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ThemeImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // findChildViewById searches only the views below rootView, so the root itself is taken by
      // cast. A root that is not a ThemeRelativeLayout throws ClassCastException here.
      ThemeRelativeLayout placeholderEmpty = (ThemeRelativeLayout) rootView;

      id = ViewIds.title;
      T15TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new PlaceholderLoginBinding((ThemeRelativeLayout) rootView, btnLogin, icon,
          placeholderEmpty, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
