/*
 * Binds a thumbnail item whose ThemeRelativeLayout root is also exposed as rl, with a border icon
 * and an image found beneath it. bind casts the root first, then looks up the border and then the
 * image. It throws with the resource name of the first one missing, and both inflate overloads end
 * in bind.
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
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

/**
 * Binding for the thumb_item_layout layout.
 *
 * @see ViewBinding
 */
public final class ThumbItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  /**
   * Always the same instance as rootView.
   */
  @NonNull
  public final ThemeRelativeLayout rl;

  @NonNull
  public final ThemeIcon thumbBorder;

  @NonNull
  public final ThemeImageView thumbImg;

  private ThumbItemLayoutBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeRelativeLayout rl, @NonNull ThemeIcon thumbBorder,
      @NonNull ThemeImageView thumbImg) {
    this.rootView = rootView;
    this.rl = rl;
    this.thumbBorder = thumbBorder;
    this.thumbImg = thumbImg;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThumbItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ThumbItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(LayoutRes.thumb_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ThumbItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is unassigned at first, which compiles because every break comes after a lookup that has
    // just set it.
    missingId: {
      // The cast sits inside the block but has no break path. A wrong root type throws
      // ClassCastException here, before any lookup runs.
      ThemeRelativeLayout rl = (ThemeRelativeLayout) rootView;

      id = ViewIds.thumb_border;
      ThemeIcon thumbBorder = ViewBindings.findChildViewById(rootView, id);
      if (thumbBorder == null) {
        break missingId;
      }

      id = ViewIds.thumb_img;
      ThemeImageView thumbImg = ViewBindings.findChildViewById(rootView, id);
      if (thumbImg == null) {
        break missingId;
      }

      return new ThumbItemLayoutBinding((ThemeRelativeLayout) rootView, rl, thumbBorder, thumbImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
