/*
 * Wraps a divider layout whose root, a ThemeDivider, is the only bound view, so there are no child
 * lookups. Both inflate overloads build the view and hand it to bind, which only checks for null
 * and casts.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.themeview.ThemeDivider;

/**
 * A view binding class for the layout LayoutRes2.new_divider
 *
 * @see ViewBinding
 */
public final class NewDividerBinding implements ViewBinding {
  @NonNull
  private final ThemeDivider rootView;

  private NewDividerBinding(@NonNull ThemeDivider rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ThemeDivider getRoot() {
    return rootView;
  }

  @NonNull
  public static NewDividerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewDividerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; when attachToParent is true it must be non-null for
    // the addView below.
    View root = inflater.inflate(LayoutRes2.new_divider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewDividerBinding bind(@NonNull View rootView) {
    // With no child ids to search, this null check is the only validation; a non-null root that is
    // not a ThemeDivider fails at the cast with a ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new NewDividerBinding((ThemeDivider) rootView);
  }
}
