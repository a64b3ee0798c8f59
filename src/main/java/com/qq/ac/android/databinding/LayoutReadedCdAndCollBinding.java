/*
 * Holds typed references to the six child views of the layout_readed_cd_and_coll layout, whose
 * root is a ConstraintLayout. Both inflate overloads inflate that layout and pass the result to
 * bind. bind looks up each required child by id in a fixed order and then either builds the
 * binding or throws with the name of the id it could not resolve. Every field is final and set
 * only by the private constructor, so a built instance never changes.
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

public final class LayoutReadedCdAndCollBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the passed view to ConstraintLayout, so a root of any other
   * type fails there with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cdBtn;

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
   * Private, so an instance can only come from bind, after each of the six lookups has returned
   * non-null.
   */
  private LayoutReadedCdAndCollBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cdBtn,
      @NonNull TextView collBtn, @NonNull ImageView jumpLine, @NonNull TextView jumpMsg,
      @NonNull ImageView leftLabel, @NonNull ImageView rightLabel) {
    this.rootView = rootView;
    this.cdBtn = cdBtn;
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
  public static LayoutReadedCdAndCollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to the inflater with attachToRoot false, so it can supply layout params
   * without receiving the view. Attaching happens here through addView, which means attachToParent
   * true needs a non-null parent or it throws a NullPointerException.
   */
  @NonNull
  public static LayoutReadedCdAndCollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.layout_readed_cd_and_coll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReadedCdAndCollBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The lookup order only decides which id gets reported when several views are absent. On
    // success the method returns from inside the block, so the code after it runs only after a
    // break.
    missingId: {
      id = ViewIds.cd_btn;
      TextView cdBtn = ViewBindings.findChildViewById(rootView, id);
      if (cdBtn == null) {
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

      id = ViewIds.right_label;
      ImageView rightLabel = ViewBindings.findChildViewById(rootView, id);
      if (rightLabel == null) {
        break missingId;
      }

      return new LayoutReadedCdAndCollBinding((ConstraintLayout) rootView, cdBtn, collBtn, jumpLine,
          jumpMsg, leftLabel, rightLabel);
    }
    // id still holds the value from the last assignment before the break, for example
    // ViewIds.jump_msg when cd_btn, coll_btn and jump_line were all found. That value is turned
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
