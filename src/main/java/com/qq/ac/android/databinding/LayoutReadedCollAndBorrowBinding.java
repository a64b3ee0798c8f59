/*
 * Wraps the layout_readed_coll_and_borrow layout, a ConstraintLayout holding three TextViews and
 * three ImageViews. inflate builds the views from that resource and always delegates to bind. bind
 * finds each child by id, stops at the first missing one and reports its resource name. All
 * references are final, and the constructor is private, so callers receive a binding only after
 * every required view was found.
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

public final class LayoutReadedCollAndBorrowBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast in bind makes any root other than a ConstraintLayout fail with a
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView borrowBtn;

  @NonNull
  public final TextView collBtn;

  @NonNull
  public final ImageView jumpLine;

  @NonNull
  public final TextView jumpMsg;

  @NonNull
  public final ImageView leftLabel;

  @NonNull
  public final ImageView rightLabel;

  /**
   * Reached only from bind, which guarantees that each argument is non-null before calling it.
   */
  private LayoutReadedCollAndBorrowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView borrowBtn, @NonNull TextView collBtn, @NonNull ImageView jumpLine,
      @NonNull TextView jumpMsg, @NonNull ImageView leftLabel, @NonNull ImageView rightLabel) {
    this.rootView = rootView;
    this.borrowBtn = borrowBtn;
    this.collBtn = collBtn;
    this.jumpLine = jumpLine;
    this.jumpMsg = jumpMsg;
    this.leftLabel = leftLabel;
    this.rightLabel = rightLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReadedCollAndBorrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToRoot false and then adds the root itself when requested. So if
   * attachToParent is true, parent must be non-null, otherwise addView throws a
   * NullPointerException.
   */
  @NonNull
  public static LayoutReadedCollAndBorrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.layout_readed_coll_and_borrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReadedCollAndBorrowBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The block label gives every failed lookup one shared exit. Falling out of the block can only
    // happen through a break, because the success path returns.
    missingId: {
      id = ViewIds.borrow_btn;
      TextView borrowBtn = ViewBindings.findChildViewById(rootView, id);
      if (borrowBtn == null) {
        break missingId;
      }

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

      id = ViewIds.left_label;
      ImageView leftLabel = ViewBindings.findChildViewById(rootView, id);
      if (leftLabel == null) {
        break missingId;
      }

      // right_label is the final check. Reaching the constructor therefore means all six ids
      // resolved.
      id = ViewIds.right_label;
      ImageView rightLabel = ViewBindings.findChildViewById(rootView, id);
      if (rightLabel == null) {
        break missingId;
      }

      return new LayoutReadedCollAndBorrowBinding((ConstraintLayout) rootView, borrowBtn, collBtn,
          jumpLine, jumpMsg, leftLabel, rightLabel);
    }
    // Uses the id held at the moment of the break. For example, a layout lacking only left_label
    // yields its resource name here, even though jump_msg was assigned earlier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
