/*
 * Wraps layout_unlive_anchor_item and exposes its author name text and rounded head picture.
 * inflate creates the tree, optionally attaches it, then bind finds both children under the root
 * in order, author_name then head_pic, and builds the holder only when both exist.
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

public final class LayoutUnliveAnchorItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView authorName;

  @NonNull
  public final RoundImageView headPic;

  private LayoutUnliveAnchorItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView authorName, @NonNull RoundImageView headPic) {
    this.rootView = rootView;
    this.authorName = authorName;
    this.headPic = headPic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUnliveAnchorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUnliveAnchorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the result as the item's root view, which bind needs to cast; a null
    // parent is accepted here, but then attachToParent must be false, since addView would be
    // called on null.
    View root = inflater.inflate(LayoutRes2.layout_unlive_anchor_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUnliveAnchorItemBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id set to the child not found, and its resource name goes into the
    // NullPointerException message, so if both are absent only author_name is reported.
    missingId: {
      id = ViewIds.author_name;
      TextView authorName = ViewBindings.findChildViewById(rootView, id);
      if (authorName == null) {
        break missingId;
      }
      id = ViewIds.head_pic;
      RoundImageView headPic = ViewBindings.findChildViewById(rootView, id);
      if (headPic == null) {
        break missingId;
      }
      return new LayoutUnliveAnchorItemBinding((ConstraintLayout) rootView, authorName, headPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
