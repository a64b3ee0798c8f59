/*
 * Holds typed references to the ConstraintLayout root and the six child views of
 * LayoutRes2.layout_readed_borrow. The two inflate overloads build the tree and pass it to bind.
 * bind resolves each id under the root and either constructs the binding with every field set, or
 * throws a NullPointerException naming the first id it could not find.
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

public final class LayoutReadedBorrowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView borrowBtn;

  @NonNull
  public final TextView buyBtn;

  @NonNull
  public final ImageView jumpLine;

  @NonNull
  public final TextView jumpMsg;

  @NonNull
  public final ImageView leftLabel;

  @NonNull
  public final TextView rightTag;

  /**
   * Only bind calls this, with non-null views. borrowBtn and buyBtn are adjacent TextView
   * parameters, and so are jumpMsg and rightTag, so reordering the call in bind would still
   * compile but mismatch fields.
   */
  private LayoutReadedBorrowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView borrowBtn, @NonNull TextView buyBtn, @NonNull ImageView jumpLine,
      @NonNull TextView jumpMsg, @NonNull ImageView leftLabel, @NonNull TextView rightTag) {
    this.rootView = rootView;
    this.borrowBtn = borrowBtn;
    this.buyBtn = buyBtn;
    this.jumpLine = jumpLine;
    this.jumpMsg = jumpMsg;
    this.leftLabel = leftLabel;
    this.rightTag = rightTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReadedBorrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReadedBorrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind gets the layout's root, not parent. attaching happens below
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes2.layout_readed_borrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReadedBorrowBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Order is borrow_btn, buy_btn, jump_line, jump_msg, left_label, right_tag. For example, if
    // only left_label and right_tag are missing, left_label is reported.
    missingId: {
      id = ViewIds.borrow_btn;
      TextView borrowBtn = ViewBindings.findChildViewById(rootView, id);
      if (borrowBtn == null) {
        break missingId;
      }

      id = ViewIds.buy_btn;
      TextView buyBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyBtn == null) {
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
      // The view under left_label is typed as an ImageView, so a TextView under that id fails with
      // ClassCastException.
      ImageView leftLabel = ViewBindings.findChildViewById(rootView, id);
      if (leftLabel == null) {
        break missingId;
      }

      id = ViewIds.right_tag;
      TextView rightTag = ViewBindings.findChildViewById(rootView, id);
      if (rightTag == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout passes every lookup and then fails this cast with
      // ClassCastException.
      return new LayoutReadedBorrowBinding((ConstraintLayout) rootView, borrowBtn, buyBtn,
          jumpLine, jumpMsg, leftLabel, rightTag);
    }
    // The resource name of the id left by the break builds the message; an id the resources do not
    // know throws Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
