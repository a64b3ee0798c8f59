/*
 * Wraps layout_unread_coll_and_borrow, exposing seven children: account message, borrow and
 * collect buttons, left and right label images, and a remember check image with its text. inflate
 * produces the tree and passes it to bind, which searches under the root for each child in
 * declaration order and builds the holder only if all seven are present. Since the fields are
 * final and set once, a returned instance carries non-null views for its whole life.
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

public final class LayoutUnreadCollAndBorrowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountMsg;

  @NonNull
  public final TextView borrowBtn;

  @NonNull
  public final TextView collBtn;

  @NonNull
  public final ImageView leftLabel;

  @NonNull
  public final ImageView rememberCheck;

  @NonNull
  public final TextView rememberText;

  @NonNull
  public final ImageView rightLabel;

  private LayoutUnreadCollAndBorrowBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountMsg, @NonNull TextView borrowBtn, @NonNull TextView collBtn,
      @NonNull ImageView leftLabel, @NonNull ImageView rememberCheck,
      @NonNull TextView rememberText, @NonNull ImageView rightLabel) {
    this.rootView = rootView;
    this.accountMsg = accountMsg;
    this.borrowBtn = borrowBtn;
    this.collBtn = collBtn;
    this.leftLabel = leftLabel;
    this.rememberCheck = rememberCheck;
    this.rememberText = rememberText;
    this.rightLabel = rightLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUnreadCollAndBorrowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUnreadCollAndBorrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached returns the layout's own root, needed for the cast in bind; the parent,
    // when given, still shapes its layout params.
    View root = inflater.inflate(LayoutRes2.layout_unread_coll_and_borrow, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUnreadCollAndBorrowBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID before searching, so the throw below names the first absent child;
    // with rememberCheck missing, for example, the first four lookups succeed and the message
    // names remember_check.
    missingId: {
      id = ViewIds.account_msg;
      TextView accountMsg = ViewBindings.findChildViewById(rootView, id);
      if (accountMsg == null) {
        break missingId;
      }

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

      id = ViewIds.left_label;
      ImageView leftLabel = ViewBindings.findChildViewById(rootView, id);
      if (leftLabel == null) {
        break missingId;
      }

      id = ViewIds.remember_check;
      ImageView rememberCheck = ViewBindings.findChildViewById(rootView, id);
      if (rememberCheck == null) {
        break missingId;
      }

      id = ViewIds.remember_text;
      TextView rememberText = ViewBindings.findChildViewById(rootView, id);
      if (rememberText == null) {
        break missingId;
      }

      id = ViewIds.right_label;
      ImageView rightLabel = ViewBindings.findChildViewById(rootView, id);
      if (rightLabel == null) {
        break missingId;
      }

      // Casting after the seven lookups means a root of the wrong class throws ClassCastException
      // only once every child has been found.
      return new LayoutUnreadCollAndBorrowBinding((ConstraintLayout) rootView, accountMsg, borrowBtn,
          collBtn, leftLabel, rememberCheck, rememberText, rightLabel);
    }
    // getResourceName gives the full package:type/entry name of the failed ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
