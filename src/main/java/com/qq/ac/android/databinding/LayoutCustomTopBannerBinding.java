/*
 * Binds the top-banner layout to its single themed image view, so callers get the picture without
 * a findViewById call. The inflate overloads build the view and pass it to bind, which checks that
 * the picture is present before constructing the binding.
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

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeImageView;

public final class LayoutCustomTopBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThemeImageView pic;

  private LayoutCustomTopBannerBinding(@NonNull RelativeLayout rootView,
      @NonNull ThemeImageView pic) {
    this.rootView = rootView;
    this.pic = pic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomTopBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomTopBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so root is the banner layout itself. The attach
    // step below then needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.layout_custom_top_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomTopBannerBinding bind(@NonNull View rootView) {
    // With only one required view there is no labelled block. The same id is both the lookup key
    // and, on failure, the name put into the exception message.
    int id = ViewIds.pic;
    ThemeImageView pic = ViewBindings.findChildViewById(rootView, id);
    if (pic == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The layout root must be a RelativeLayout, or this cast throws ClassCastException.
    return new LayoutCustomTopBannerBinding((RelativeLayout) rootView, pic);
  }
}
