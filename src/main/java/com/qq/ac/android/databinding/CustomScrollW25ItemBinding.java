/*
 * Binds one W25 scroll item, a ConstraintLayout root with an ImageView and a ThemeRedPoint. Either
 * inflate overload builds the tree from the item layout and ends in bind. bind looks up pic and
 * then red_point, and it returns a holder of the three views or throws naming the first absent id.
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

public final class CustomScrollW25ItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView pic;

  @NonNull
  public final ThemeRedPoint redPoint;

  private CustomScrollW25ItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView pic,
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
  public static CustomScrollW25ItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is left detached, and its XML layout_ attributes are not applied as
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomScrollW25ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.custom_scroll_w25_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomScrollW25ItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is then reported.
    int id;
    missingId: {
      // Lookups follow a fixed order, so if both pic and red_point are missing, only pic is named.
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

      // Every view is non-null at this point, which matches the @NonNull fields.
      return new CustomScrollW25ItemBinding((ConstraintLayout) rootView, pic, redPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
