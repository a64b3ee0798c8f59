/*
 * Binds the item_span2 layout: a ConstraintLayout root holding a title, a button text with a
 * separate btnClick view, and left and right halves. Each half has a RoundImageView picture, a
 * small icon ImageView and a message text. bind looks up the nine children by id in declaration
 * order and stops at the first one not found, throwing with its resource name. inflate inflates
 * the layout, attaches it if asked and passes the root to bind.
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
import com.qq.ac.android.view.RoundImageView;

public final class ItemSpan2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btn;

  /**
   * Typed as a plain View, so a widget of any kind with this id binds here.
   */
  @NonNull
  public final View btnClick;

  @NonNull
  public final TextView leftMsg;

  @NonNull
  public final ImageView picIconLeft;

  @NonNull
  public final ImageView picIconRight;

  @NonNull
  public final RoundImageView picLeft;

  @NonNull
  public final RoundImageView picRight;

  @NonNull
  public final TextView rightMsg;

  @NonNull
  public final TextView title;

  private ItemSpan2Binding(@NonNull ConstraintLayout rootView, @NonNull TextView btn,
      @NonNull View btnClick, @NonNull TextView leftMsg, @NonNull ImageView picIconLeft,
      @NonNull ImageView picIconRight, @NonNull RoundImageView picLeft,
      @NonNull RoundImageView picRight, @NonNull TextView rightMsg, @NonNull TextView title) {
    this.rootView = rootView;
    this.btn = btn;
    this.btnClick = btnClick;
    this.leftMsg = leftMsg;
    this.picIconLeft = picIconLeft;
    this.picIconRight = picIconRight;
    this.picLeft = picLeft;
    this.picRight = picRight;
    this.rightMsg = rightMsg;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpan2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent: no layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpan2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching happens below, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.item_span2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpan2Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child view that is missing.
    int id;
    // id is reassigned before each lookup, so after a break it is the id of the first missing
    // view. If btn and btn_click exist but left_msg does not, the message names left_msg and the
    // six later lookups are skipped.
    missingId: {
      id = ViewIds.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = ViewIds.btn_click;
      View btnClick = ViewBindings.findChildViewById(rootView, id);
      if (btnClick == null) {
        break missingId;
      }

      id = ViewIds.left_msg;
      TextView leftMsg = ViewBindings.findChildViewById(rootView, id);
      if (leftMsg == null) {
        break missingId;
      }

      id = ViewIds.pic_icon_left;
      ImageView picIconLeft = ViewBindings.findChildViewById(rootView, id);
      if (picIconLeft == null) {
        break missingId;
      }

      id = ViewIds.pic_icon_right;
      ImageView picIconRight = ViewBindings.findChildViewById(rootView, id);
      if (picIconRight == null) {
        break missingId;
      }

      id = ViewIds.pic_left;
      RoundImageView picLeft = ViewBindings.findChildViewById(rootView, id);
      if (picLeft == null) {
        break missingId;
      }

      id = ViewIds.pic_right;
      RoundImageView picRight = ViewBindings.findChildViewById(rootView, id);
      if (picRight == null) {
        break missingId;
      }

      id = ViewIds.right_msg;
      TextView rightMsg = ViewBindings.findChildViewById(rootView, id);
      if (rightMsg == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The root cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ItemSpan2Binding((ConstraintLayout) rootView, btn, btnClick, leftMsg, picIconLeft,
          picIconRight, picLeft, picRight, rightMsg, title);
    }
    // Resolves the id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
