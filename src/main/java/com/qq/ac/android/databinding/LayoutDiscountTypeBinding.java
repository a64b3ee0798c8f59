/*
 * Gives typed references to the seven children of the discount-type layout under a
 * ConstraintLayout root, including a nested ConstraintLayout named discountClick and a plain View
 * named discountTypeBg. The inflate overloads inflate without attaching, optionally add the view
 * to a parent, then call bind. bind checks each id in a fixed order and builds the binding only
 * when every child is found. Otherwise it throws a NullPointerException naming the first missing
 * id.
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

public final class LayoutDiscountTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A separate ConstraintLayout found by id beneath the root, so it is a different object from
   * rootView.
   */
  @NonNull
  public final ConstraintLayout discountClick;

  @NonNull
  public final ImageView discountTypeArrow;

  /**
   * Typed as plain View, so any view class carrying the discount_type_bg id satisfies bind.
   */
  @NonNull
  public final View discountTypeBg;

  @NonNull
  public final TextView discountTypeDesc;

  @NonNull
  public final ImageView discountTypeIcon;

  @NonNull
  public final TextView discountTypeTitle;

  @NonNull
  public final TextView tvDiscountAttention;

  private LayoutDiscountTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout discountClick, @NonNull ImageView discountTypeArrow,
      @NonNull View discountTypeBg, @NonNull TextView discountTypeDesc,
      @NonNull ImageView discountTypeIcon, @NonNull TextView discountTypeTitle,
      @NonNull TextView tvDiscountAttention) {
    this.rootView = rootView;
    this.discountClick = discountClick;
    this.discountTypeArrow = discountTypeArrow;
    this.discountTypeBg = discountTypeBg;
    this.discountTypeDesc = discountTypeDesc;
    this.discountTypeIcon = discountTypeIcon;
    this.discountTypeTitle = discountTypeTitle;
    this.tvDiscountAttention = tvDiscountAttention;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDiscountTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only gives layout parameters to the inflater. When attachToParent is true it must be
   * non-null, because addView is called on it directly.
   */
  @NonNull
  public static LayoutDiscountTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the inflated layout itself, which bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(LayoutRes2.layout_discount_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves discount_click, discount_type_arrow, discount_type_bg, discount_type_desc,
   * discount_type_icon, discount_type_title and tv_discount_attention in that order. The block
   * ends at the first one that is null.
   */
  @NonNull
  public static LayoutDiscountTypeBinding bind(@NonNull View rootView) {
    // id holds the last looked-up id so a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.discount_click;
      // The implicit cast on assignment means a view with this id that is not a ConstraintLayout
      // throws ClassCastException instead of breaking out.
      ConstraintLayout discountClick = ViewBindings.findChildViewById(rootView, id);
      if (discountClick == null) {
        break missingId;
      }

      id = ViewIds.discount_type_arrow;
      ImageView discountTypeArrow = ViewBindings.findChildViewById(rootView, id);
      if (discountTypeArrow == null) {
        break missingId;
      }

      id = ViewIds.discount_type_bg;
      // Assigned to View, so no narrower type is checked for this lookup.
      View discountTypeBg = ViewBindings.findChildViewById(rootView, id);
      if (discountTypeBg == null) {
        break missingId;
      }

      id = ViewIds.discount_type_desc;
      TextView discountTypeDesc = ViewBindings.findChildViewById(rootView, id);
      if (discountTypeDesc == null) {
        break missingId;
      }

      id = ViewIds.discount_type_icon;
      ImageView discountTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (discountTypeIcon == null) {
        break missingId;
      }

      id = ViewIds.discount_type_title;
      TextView discountTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (discountTypeTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_discount_attention;
      TextView tvDiscountAttention = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountAttention == null) {
        break missingId;
      }

      // All seven children were found. The root must still be a ConstraintLayout or this cast
      // throws.
      return new LayoutDiscountTypeBinding((ConstraintLayout) rootView, discountClick,
          discountTypeArrow, discountTypeBg, discountTypeDesc, discountTypeIcon, discountTypeTitle,
          tvDiscountAttention);
    }
    // For example, when the first five ids resolve but discount_type_title does not, id holds
    // discount_type_title here and tv_discount_attention is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
