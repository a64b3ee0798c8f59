/*
 * Wraps a layout whose root is a ThemeRelativeLayout and gives typed final fields for its five
 * required children. Both inflate overloads end in bind. bind looks up each child by id below the
 * root and builds the binding only when all five are found. Callers then reach the views through
 * the fields and through getRoot.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.TypeIcon;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

public final class ViewHorizontal1cLayoutBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final RoundImageView coverImg;

  @NonNull
  public final TextView coverTitle;

  @NonNull
  public final TextView msg1;

  @NonNull
  public final TextView msg2;

  @NonNull
  public final TypeIcon typeMsg;

  private ViewHorizontal1cLayoutBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull RoundImageView coverImg, @NonNull TextView coverTitle, @NonNull TextView msg1,
      @NonNull TextView msg2, @NonNull TypeIcon typeMsg) {
    this.rootView = rootView;
    this.coverImg = coverImg;
    this.coverTitle = coverTitle;
    this.msg1 = msg1;
    this.msg2 = msg2;
    this.typeMsg = typeMsg;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHorizontal1cLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent from which to build layout params for the
    // root, so the caller must supply them when it adds the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHorizontal1cLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params that fit parent and still
    // return the inflated view. With true it would return parent, and bind would then get the
    // wrong view.
    View root = inflater.inflate(LayoutRes2.view_horizontal_1c_layout, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHorizontal1cLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // id is assigned before every lookup, so after a break it holds the id that failed. For
      // example, if cover_img is found but cover_title is not, the message ends with cover_title's
      // resource name.
      id = ViewIds.cover_img;
      RoundImageView coverImg = ViewBindings.findChildViewById(rootView, id);
      if (coverImg == null) {
        break missingId;
      }

      id = ViewIds.cover_title;
      TextView coverTitle = ViewBindings.findChildViewById(rootView, id);
      if (coverTitle == null) {
        break missingId;
      }

      id = ViewIds.msg1;
      TextView msg1 = ViewBindings.findChildViewById(rootView, id);
      if (msg1 == null) {
        break missingId;
      }

      id = ViewIds.msg2;
      TextView msg2 = ViewBindings.findChildViewById(rootView, id);
      if (msg2 == null) {
        break missingId;
      }

      id = ViewIds.type_msg;
      TypeIcon typeMsg = ViewBindings.findChildViewById(rootView, id);
      if (typeMsg == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ThemeRelativeLayout, even when
      // all five children were found.
      return new ViewHorizontal1cLayoutBinding((ThemeRelativeLayout) rootView, coverImg,
          coverTitle, msg1, msg2, typeMsg);
    }
    // Only a break reaches this line. getResourceName returns the full name in package:type/entry
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
