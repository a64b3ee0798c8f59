/*
 * Binds the discount-type item layout to its ten children under a ConstraintLayout root: a
 * TScanTextView count, a plain background View, six text views and two image views. The inflate
 * overloads create the item without attaching it and hand it to bind. bind checks the ten ids one
 * by one and builds the binding only when all of them resolve. The private constructor means every
 * instance comes from bind with non-null fields.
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
import com.qq.ac.android.view.themeview.TScanTextView;

public final class LayoutDiscountTypeItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as TScanTextView, so bind fails with ClassCastException if the discount_count view is of
   * another class.
   */
  @NonNull
  public final TScanTextView discountCount;

  /**
   * Declared as plain View, so any view class with the discount_msg_bg id is accepted.
   */
  @NonNull
  public final View discountMsgBg;

  @NonNull
  public final TextView discountMsgDesc;

  @NonNull
  public final TextView discountMsgTitle;

  /**
   * Has its own id, discount_msg_title2, and is checked separately from discountMsgTitle.
   */
  @NonNull
  public final TextView discountMsgTitle2;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final ImageView discountType;

  @NonNull
  public final TextView goUse;

  @NonNull
  public final TextView lowestUse;

  @NonNull
  public final ImageView select;

  private LayoutDiscountTypeItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TScanTextView discountCount, @NonNull View discountMsgBg,
      @NonNull TextView discountMsgDesc, @NonNull TextView discountMsgTitle,
      @NonNull TextView discountMsgTitle2, @NonNull TextView discountText,
      @NonNull ImageView discountType, @NonNull TextView goUse, @NonNull TextView lowestUse,
      @NonNull ImageView select) {
    this.rootView = rootView;
    this.discountCount = discountCount;
    this.discountMsgBg = discountMsgBg;
    this.discountMsgDesc = discountMsgDesc;
    this.discountMsgTitle = discountMsgTitle;
    this.discountMsgTitle2 = discountMsgTitle2;
    this.discountText = discountText;
    this.discountType = discountType;
    this.goUse = goUse;
    this.lowestUse = lowestUse;
    this.select = select;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDiscountTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent supplies layout parameters only. With attachToParent true, it must be non-null because
   * the view is added to it by hand.
   */
  @NonNull
  public static LayoutDiscountTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the item layout itself rather than parent, so bind receives the right
    // root.
    View root = inflater.inflate(LayoutRes2.layout_discount_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks discount_count, discount_msg_bg, discount_msg_desc, discount_msg_title,
   * discount_msg_title2, discount_text, discount_type, go_use, lowest_use and select in that
   * order. A failure at the fourth lookup reports discount_msg_title and skips the remaining six.
   */
  @NonNull
  public static LayoutDiscountTypeItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id so a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.discount_count;
      // The generic lookup is cast on assignment, so a matching id on a view of another class
      // throws here instead of returning null.
      TScanTextView discountCount = ViewBindings.findChildViewById(rootView, id);
      if (discountCount == null) {
        break missingId;
      }

      id = ViewIds.discount_msg_bg;
      View discountMsgBg = ViewBindings.findChildViewById(rootView, id);
      if (discountMsgBg == null) {
        break missingId;
      }

      id = ViewIds.discount_msg_desc;
      TextView discountMsgDesc = ViewBindings.findChildViewById(rootView, id);
      if (discountMsgDesc == null) {
        break missingId;
      }

      id = ViewIds.discount_msg_title;
      TextView discountMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (discountMsgTitle == null) {
        break missingId;
      }

      id = ViewIds.discount_msg_title2;
      TextView discountMsgTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (discountMsgTitle2 == null) {
        break missingId;
      }

      id = ViewIds.discount_text;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      // Unlike discountCount, this field is typed ImageView, so the view with the discount_type id
      // must be an ImageView.
      id = ViewIds.discount_type;
      ImageView discountType = ViewBindings.findChildViewById(rootView, id);
      if (discountType == null) {
        break missingId;
      }

      id = ViewIds.go_use;
      TextView goUse = ViewBindings.findChildViewById(rootView, id);
      if (goUse == null) {
        break missingId;
      }

      id = ViewIds.lowest_use;
      TextView lowestUse = ViewBindings.findChildViewById(rootView, id);
      if (lowestUse == null) {
        break missingId;
      }

      // select is the last lookup, so a layout missing only this view gets through nine checks
      // before failing.
      id = ViewIds.select;
      ImageView select = ViewBindings.findChildViewById(rootView, id);
      if (select == null) {
        break missingId;
      }

      // All ten children were found. rootView must be a ConstraintLayout for this cast to succeed.
      return new LayoutDiscountTypeItemBinding((ConstraintLayout) rootView, discountCount,
          discountMsgBg, discountMsgDesc, discountMsgTitle, discountMsgTitle2, discountText,
          discountType, goUse, lowestUse, select);
    }
    // id names whichever lookup broke out. For example, if only go_use is missing, the message
    // ends with the resource name of go_use.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
