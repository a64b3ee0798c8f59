/*
 * Binds the small banner layout, LayoutRes2.layout_custom_small_banner, whose root is a
 * LinearLayout, to its msg text view and pic image view. inflate passes the new root to bind. bind
 * finds both children by ViewIds and throws NullPointerException with the resource name of the
 * first one missing.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class LayoutCustomSmallBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final T13TextView msg;

  @NonNull
  public final RoundImageView pic;

  private LayoutCustomSmallBannerBinding(@NonNull LinearLayout rootView, @NonNull T13TextView msg,
      @NonNull RoundImageView pic) {
    this.rootView = rootView;
    this.msg = msg;
    this.pic = pic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomSmallBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the returned root has no parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomSmallBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.layout_custom_small_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomSmallBannerBinding bind(@NonNull View rootView) {
    int id;
    // Only two lookups, msg then pic; a missing msg breaks before pic is searched, so only msg is
    // reported.
    missingId: {
      id = ViewIds.msg;
      T13TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = ViewIds.pic;
      RoundImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      // rootView must be a LinearLayout or this cast throws ClassCastException.
      return new LayoutCustomSmallBannerBinding((LinearLayout) rootView, msg, pic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
