/*
 * Wraps the ConstraintLayout inflated from custom_comic_limit_card_item and exposes its
 * RoundImageView picture and title TextView. inflate builds the view tree, and bind resolves both
 * children by id before building the holder through the private constructor.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;

public final class CustomComicLimitCardItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView pic;

  @NonNull
  public final TextView title;

  private CustomComicLimitCardItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView pic, @NonNull TextView title) {
    this.rootView = rootView;
    this.pic = pic;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomComicLimitCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent, so it has no container layout params until added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomComicLimitCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; when attachToParent is true it is added by hand and
    // must then be non-null.
    View root = inflater.inflate(LayoutRes2.custom_comic_limit_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomComicLimitCardItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // pic is searched first, so if both views are missing the message names pic, not title.
      id = ViewIds.pic;
      RoundImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException at this cast.
      return new CustomComicLimitCardItemBinding((ConstraintLayout) rootView, pic, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
