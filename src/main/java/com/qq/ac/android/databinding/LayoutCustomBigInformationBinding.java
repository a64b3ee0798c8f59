/*
 * Binds the big information layout, holding its root RelativeLayout and one ThemeImageView, pic.
 * Each inflate overload passes the new view to bind, which resolves pic or throws naming it.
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

public final class LayoutCustomBigInformationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThemeImageView pic;

  private LayoutCustomBigInformationBinding(@NonNull RelativeLayout rootView,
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
  public static LayoutCustomBigInformationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and returns a detached view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomBigInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added by hand below. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(LayoutRes2.layout_custom_big_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomBigInformationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Only one id is checked, so a failure here always reports pic.
    missingId: {
      id = ViewIds.pic;
      ThemeImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout. A different root type throws ClassCastException.
      return new LayoutCustomBigInformationBinding((RelativeLayout) rootView, pic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
