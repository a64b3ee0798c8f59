/*
 * Binds the limit-card layout, whose ConstraintLayout root holds an image and a title. Both
 * inflate overloads end in bind. bind checks pic first and then title, and returns a binding only
 * when both are found. Otherwise it reports the first missing ID in a NullPointerException.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;

public final class LayoutSearchLimitCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView pic;

  @NonNull
  public final TextView title;

  private LayoutSearchLimitCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView pic,
      @NonNull TextView title) {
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
  public static LayoutSearchLimitCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchLimitCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the card root itself, which bind requires. When
    // attachToParent is true, parent must not be null, since the view is added to it directly.
    View root = inflater.inflate(LayoutRes2.layout_search_limit_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchLimitCardBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // id is overwritten before each lookup, so after a break it holds exactly the ID that failed.
    // For instance, a missing title yields ViewIds.title in the message even though pic was found.
    missingId: {
      id = ViewIds.pic;
      ImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout. Any other root type throws
      // ClassCastException here, after both lookups have succeeded.
      return new LayoutSearchLimitCardBinding((ConstraintLayout) rootView, pic, title);
    }
    // getResourceName turns the numeric ID into its package:type/entry form. It throws
    // Resources.NotFoundException if the ID is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
