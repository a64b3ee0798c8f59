/*
 * Binds an error indicator layout whose ThemeRelativeLayout root contains one ThemeIcon. Both
 * inflate overloads create the root and pass it to bind. bind requires the icon to be present
 * under the root and throws with its resource name otherwise.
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
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

/**
 * A view binding class for the layout LayoutRes2.page_error_indicator
 *
 * @see ViewBinding
 */
public final class PageErrorIndicatorBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, cast to ThemeRelativeLayout only after the icon is found.
   */
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeIcon ivErrorBack;

  private PageErrorIndicatorBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeIcon ivErrorBack) {
    this.rootView = rootView;
    this.ivErrorBack = ivErrorBack;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageErrorIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageErrorIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; it must be non-null if attachToParent is true.
    View root = inflater.inflate(LayoutRes2.page_error_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageErrorIndicatorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // With a single child, iv_error_back is the only id the exception can name.
      id = ViewIds.iv_error_back;
      ThemeIcon ivErrorBack = ViewBindings.findChildViewById(rootView, id);
      if (ivErrorBack == null) {
        break missingId;
      }

      // The cast runs after the lookup, so a root of the wrong type that contains the icon throws
      // a ClassCastException rather than the missing-view exception.
      return new PageErrorIndicatorBinding((ThemeRelativeLayout) rootView, ivErrorBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
