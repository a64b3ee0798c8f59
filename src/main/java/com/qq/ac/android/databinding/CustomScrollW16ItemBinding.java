/*
 * Binds one W16 scroll item, a ConstraintLayout root holding an ImageView and a ThemeRedPoint.
 * inflate expands the item layout and passes it to bind. bind resolves pic and then red_point and
 * returns the holder, or throws naming the first id not found.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeRedPoint;

public final class CustomScrollW16ItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView pic;

  /**
   * Typed as ThemeRedPoint, so the view under red_point must be that class or a subclass. The
   * generic result of findChildViewById is cast when it is assigned, and any other class throws
   * ClassCastException.
   */
  @NonNull
  public final ThemeRedPoint redPoint;

  private CustomScrollW16ItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView pic,
      @NonNull ThemeRedPoint redPoint) {
    this.rootView = rootView;
    this.pic = pic;
    this.redPoint = redPoint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomScrollW16ItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomScrollW16ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater size the root from its layout attributes without
    // attaching it. bind therefore always receives the item root itself, never the parent.
    View root = inflater.inflate(LayoutRes2.custom_scroll_w16_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomScrollW16ItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported.
    int id;
    missingId: {
      id = ViewIds.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = ViewIds.red_point;
      ThemeRedPoint redPoint = ViewBindings.findChildViewById(rootView, id);
      if (redPoint == null) {
        break missingId;
      }

      return new CustomScrollW16ItemBinding((ConstraintLayout) rootView, pic, redPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
