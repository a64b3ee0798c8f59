/*
 * Wraps the layout_unfold_related_tag tree and keeps typed references to its join count text,
 * rounded picture and title. inflate builds the tree and passes it to bind, which looks up the
 * three children in order and casts the root to ConstraintLayout only once all are found.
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

public final class LayoutUnfoldRelatedTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView joinCount;

  @NonNull
  public final RoundImageView pic;

  @NonNull
  public final TextView title;

  private LayoutUnfoldRelatedTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView joinCount, @NonNull RoundImageView pic, @NonNull TextView title) {
    this.rootView = rootView;
    this.joinCount = joinCount;
    this.pic = pic;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUnfoldRelatedTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUnfoldRelatedTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than parent, which bind
    // needs; the parent still supplies layout params.
    View root = inflater.inflate(LayoutRes2.layout_unfold_related_tag, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUnfoldRelatedTagBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID just searched, so a break reports the first missing child; e.g. if
    // join_count is found but pic is not, title is never searched and the message names pic.
    missingId: {
      id = ViewIds.join_count;
      TextView joinCount = ViewBindings.findChildViewById(rootView, id);
      if (joinCount == null) {
        break missingId;
      }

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

      return new LayoutUnfoldRelatedTagBinding((ConstraintLayout) rootView, joinCount, pic, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
