/*
 * Binds the view_earn_more_entrance layout: a FrameLayout root holding two images, iv_earn_more
 * and iv_earn_more_close. inflate produces the root, and bind looks up the two children by ID. The
 * object is built only if both exist; a missing one raises a NullPointerException naming its
 * resource.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;

@SuppressWarnings("unused")
public final class ViewEarnMoreEntranceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivEarnMore;

  @NonNull
  public final ImageView ivEarnMoreClose;

  private ViewEarnMoreEntranceBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivEarnMore,
      @NonNull ImageView ivEarnMoreClose) {
    this.rootView = rootView;
    this.ivEarnMore = ivEarnMore;
    this.ivEarnMoreClose = ivEarnMoreClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEarnMoreEntranceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is unattached and has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEarnMoreEntranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.view_earn_more_entrance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEarnMoreEntranceBinding bind(@NonNull View rootView) {
    int id;
    // iv_earn_more is checked before iv_earn_more_close, so if both are missing the message names
    // iv_earn_more only.
    missingId: {
      id = ViewIds.iv_earn_more;
      ImageView ivEarnMore = ViewBindings.findChildViewById(rootView, id);
      if (ivEarnMore == null) {
        break missingId;
      }

      id = ViewIds.iv_earn_more_close;
      ImageView ivEarnMoreClose = ViewBindings.findChildViewById(rootView, id);
      if (ivEarnMoreClose == null) {
        break missingId;
      }

      // The cast to FrameLayout matches getRoot's return type, so the layout's top element must be
      // one.
      return new ViewEarnMoreEntranceBinding((FrameLayout) rootView, ivEarnMore, ivEarnMoreClose);
    }
    // The message joins the fixed prefix with the qualified resource name; if only the close image
    // is missing, the name ends in id/iv_earn_more_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
