/*
 * Binds the delegate_theme_tag_item layout, whose root is itself the TextView, so bind does no
 * child lookup.
 */
package com.qq.ac.android.decoration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res4.LayoutIds;

public final class DelegateThemeTagItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Refers to the same TextView object as rootView.
   */
  @NonNull
  public final TextView themeTag;

  private DelegateThemeTagItemBinding(@NonNull TextView rootView, @NonNull TextView themeTag) {
    this.rootView = rootView;
    this.themeTag = themeTag;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static DelegateThemeTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DelegateThemeTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params; adding to it happens below and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.delegate_theme_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DelegateThemeTagItemBinding bind(@NonNull View rootView) {
    // With no child lookups, this is the only missing-view check, and its message is the parameter
    // name rather than a resource name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root view is not a TextView.
    TextView themeTag = (TextView) rootView;

    return new DelegateThemeTagItemBinding((TextView) rootView, themeTag);
  }
}
