/*
 * Binds the user small-card layout, whose root is a ThemeRelativeLayout, to its themed arrow
 * image, red point and T15 title text. A view comes from one of the inflate overloads or from
 * elsewhere and goes through bind. bind verifies each child in turn and constructs the binding
 * only when all three exist.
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
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRedPoint;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class LayoutCustomUserSmallCardBinding implements ViewBinding {
  /**
   * Typed as ThemeRelativeLayout, so getRoot returns that type and callers need no cast.
   */
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeImageView arrow;

  @NonNull
  public final ThemeRedPoint redPoint;

  @NonNull
  public final T15TextView title;

  private LayoutCustomUserSmallCardBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeImageView arrow, @NonNull ThemeRedPoint redPoint, @NonNull T15TextView title) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.redPoint = redPoint;
    this.title = title;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomUserSmallCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomUserSmallCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is the card itself.
    View root = inflater.inflate(LayoutRes2.layout_custom_user_small_card, parent, false);
    // parent may be null only when attachToParent is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks arrow, red_point and title in that order. If red_point is absent, the exception names
   * red_point and title is never looked up.
   */
  @NonNull
  public static LayoutCustomUserSmallCardBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id so a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.arrow;
      ThemeImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = ViewIds.red_point;
      ThemeRedPoint redPoint = ViewBindings.findChildViewById(rootView, id);
      if (redPoint == null) {
        break missingId;
      }

      id = ViewIds.title;
      // A view with the title id that is not a T15TextView fails the implicit cast on this
      // assignment with ClassCastException.
      T15TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the root view to be a ThemeRelativeLayout.
      return new LayoutCustomUserSmallCardBinding((ThemeRelativeLayout) rootView, arrow, redPoint,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
