/*
 * Binds the tag_vp_center layout, whose ThemeRelativeLayout root holds one required DynamicLayout.
 * inflate builds the tree and bind checks for that single child.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.AppResources;
import com.qq.ac.android.view.DynamicLayout;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

public final class TagVpCenterBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts it to ThemeRelativeLayout.
   */
  @NonNull
  private final ThemeRelativeLayout rootView;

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

  /**
   * attachToParent set to true needs a non-null parent for the addView call.
   */
  @NonNull
  public static TagVpCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root itself, because attachToRoot is false.
    View root = inflater.inflate(AppResources.LayoutIds.tag_vp_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * With only one child there is no labeled block: the single null check throws right away, naming
   * tag_container.
   */
  @NonNull
  public static TagVpCenterBinding bind(@NonNull View rootView) {
    int id = AppResources.id.tag_container;
    DynamicLayout tagContainer = rootView.findViewById(id);
    if (tagContainer == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Throws ClassCastException if rootView is not a ThemeRelativeLayout.
    return new TagVpCenterBinding((ThemeRelativeLayout) rootView, tagContainer);
  }
}
