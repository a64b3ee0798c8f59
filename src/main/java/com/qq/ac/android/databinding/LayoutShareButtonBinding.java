/*
 * Wraps the layout_share_button layout, exposing its ImageView pic and T11TextView title along
 * with the RelativeLayout root. The inflate overloads build the tree and delegate to bind, which
 * finds both children by id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.uistandard.text.T11TextView;

public final class LayoutShareButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView pic;

  @NonNull
  public final T11TextView title;

  private LayoutShareButtonBinding(@NonNull RelativeLayout rootView, @NonNull ImageView pic,
      @NonNull T11TextView title) {
    this.rootView = rootView;
    this.pic = pic;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShareButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShareButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. When attachToParent is true it must be non-null,
    // because addView is then called on it.
    View root = inflater.inflate(R.layout.layout_share_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShareButtonBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // pic is checked before title, so if both are missing the exception names pic.
    missingId: {
      id = R.id.pic;
      ImageView pic = rootView.findViewById(id);
      if (pic == null) {
        break missingId;
      }

      id = R.id.title;
      T11TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new LayoutShareButtonBinding((RelativeLayout) rootView, pic, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
