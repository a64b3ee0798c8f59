/*
 * Binds the tab layout, whose root RelativeLayout also serves as the tabLayout field, plus a
 * ThemeImageView line and a T17TextView title. inflate produces the tree, and bind resolves the
 * two children by id. bind throws a NullPointerException with the resource name if either child is
 * absent.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class ViewTabLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout tabLayout;

  @NonNull
  public final ThemeImageView tabLine2;

  @NonNull
  public final T17TextView tabTitle;

  private ViewTabLayoutBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout tabLayout,
      @NonNull ThemeImageView tabLine2, @NonNull T17TextView tabTitle) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.tabLine2 = tabLine2;
    this.tabTitle = tabTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attaching happens below so that bind receives the
    // inflated root.
    View root = inflater.inflate(LayoutRes2.view_tab_layout, parent, false);
    // Needs a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTabLayoutBinding bind(@NonNull View rootView) {
    // On a missing child, the block is left with id holding that child's resource id.
    int id;
    missingId: {
      // tabLayout is the root itself, not a child found by lookup, so no id is checked for it, and
      // it and rootView hold the same object. If the root is not a RelativeLayout, this cast
      // throws ClassCastException before any lookup.
      RelativeLayout tabLayout = (RelativeLayout) rootView;

      // Only two ids are checked; if tab_line2 is missing, the message names it and tab_title is
      // never searched.
      id = ViewIds.tab_line2;
      ThemeImageView tabLine2 = ViewBindings.findChildViewById(rootView, id);
      if (tabLine2 == null) {
        break missingId;
      }

      id = ViewIds.tab_title;
      T17TextView tabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tabTitle == null) {
        break missingId;
      }

      return new ViewTabLayoutBinding((RelativeLayout) rootView, tabLayout, tabLine2, tabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
