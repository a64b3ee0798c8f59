/*
 * Binds layout_readed_coll, a ConstraintLayout with two TextViews and two ImageViews. Unlike the
 * related bindings, it has no left_label and no second button. inflate feeds the inflated tree to
 * bind. bind checks the four ids in sequence and either returns a binding with final references or
 * throws with the missing id's name.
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

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class LayoutReadedCollBinding implements ViewBinding {
  /**
   * Returned from getRoot. bind casts without checking, so the layout's root must be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView collBtn;

  @NonNull
  public final ImageView jumpLine;

  @NonNull
  public final TextView jumpMsg;

  @NonNull
  public final ImageView rightLabel;

  private LayoutReadedCollBinding(@NonNull ConstraintLayout rootView, @NonNull TextView collBtn,
      @NonNull ImageView jumpLine, @NonNull TextView jumpMsg, @NonNull ImageView rightLabel) {
    this.rootView = rootView;
    this.collBtn = collBtn;
    this.jumpLine = jumpLine;
    this.jumpMsg = jumpMsg;
    this.rightLabel = rightLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReadedCollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false here, so the parent only shapes the layout params. Attaching is
   * done explicitly, and it needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static LayoutReadedCollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.layout_readed_coll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReadedCollBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // With four lookups, whichever of coll_btn, jump_line, jump_msg or right_label is absent first
    // determines the reported id.
    missingId: {
      id = ViewIds.coll_btn;
      TextView collBtn = ViewBindings.findChildViewById(rootView, id);
      if (collBtn == null) {
        break missingId;
      }

      id = ViewIds.jump_line;
      ImageView jumpLine = ViewBindings.findChildViewById(rootView, id);
      if (jumpLine == null) {
        break missingId;
      }

      id = ViewIds.jump_msg;
      TextView jumpMsg = ViewBindings.findChildViewById(rootView, id);
      if (jumpMsg == null) {
        break missingId;
      }

      id = ViewIds.right_label;
      ImageView rightLabel = ViewBindings.findChildViewById(rootView, id);
      if (rightLabel == null) {
        break missingId;
      }

      return new LayoutReadedCollBinding((ConstraintLayout) rootView, collBtn, jumpLine, jumpMsg,
          rightLabel);
    }
    // Turns the last assigned id into its resource name for the exception message. The method
    // never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
