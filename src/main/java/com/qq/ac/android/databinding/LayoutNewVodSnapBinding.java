/*
 * Wraps a layout rooted in a LinearLayout that holds one image, iv_snap, exposed as ivSnap. bind
 * checks that this child exists and that the root is a LinearLayout. The inflate overloads create
 * the layout unattached, optionally add it to a parent, and then bind it.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class LayoutNewVodSnapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivSnap;

  private LayoutNewVodSnapBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivSnap) {
    this.rootView = rootView;
    this.ivSnap = ivSnap;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNewVodSnapBinding bind(@NonNull View view) {
    int id;
    missingId: {
      // If iv_snap is absent, id already holds its value, so the exception below names iv_snap.
      id = ViewIds.iv_snap;
      ImageView ivSnap = ViewBindings.findChildViewById(view, id);
      if (ivSnap == null) {
        break missingId;
      }

      // If the root is some other type, this fails with ClassCastException rather than the
      // missing-id exception.
      return new LayoutNewVodSnapBinding((LinearLayout) view, ivSnap);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutNewVodSnapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewVodSnapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. It receives the root only through addView below,
    // and only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(LayoutRes2.layout_new_vod_snap, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
