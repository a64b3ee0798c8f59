/*
 * Gives a typed field for the DynamicLayout under tag_container in the tag layout, whose root is a
 * ThemeRelativeLayout. inflate inflates against the optional parent, attaches by hand when asked,
 * and passes the root to bind. bind either returns the binding or throws naming the missing id.
 */
package com.qq.ac.ac_usercard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.DynamicLayout;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

import app.resource4.ViewIds;
import app.resource4.LayoutIds;

public final class TagVpCenterBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  /**
   * Never null once constructed, since bind reaches the constructor only after finding it.
   */
  @NonNull
  public final DynamicLayout tagContainer;

  private TagVpCenterBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull DynamicLayout tagContainer) {
    this.rootView = rootView;
    this.tagContainer = tagContainer;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagVpCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagVpCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false goes to the inflater so that it returns the inflated root. A true flag with a null
    // parent fails at addView.
    View root = inflater.inflate(LayoutIds.tag_vp_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagVpCenterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.tag_container;
      DynamicLayout tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ThemeRelativeLayout; anything else throws
      // ClassCastException.
      return new TagVpCenterBinding((ThemeRelativeLayout) rootView, tagContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
