/*
 * Binds the view_custom_recharge_gift layout, whose two children left_item and right_item are each
 * wrapped with ViewCustomRechargeGiftItemBinding. bind finds each child by ID and passes it to
 * that class's bind, so the result exposes two nested item bindings rather than raw views. A
 * missing left_item or right_item ID, or a missing ID inside either item, ends in a
 * NullPointerException naming the missing resource.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;

@SuppressWarnings("unused")
public final class ViewCustomRechargeGiftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested binding whose fields reach the views inside left_item; rightItem does the same for
   * right_item.
   */
  @NonNull
  public final ViewCustomRechargeGiftItemBinding leftItem;

  @NonNull
  public final ViewCustomRechargeGiftItemBinding rightItem;

  private ViewCustomRechargeGiftBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewCustomRechargeGiftItemBinding leftItem,
      @NonNull ViewCustomRechargeGiftItemBinding rightItem) {
    this.rootView = rootView;
    this.leftItem = leftItem;
    this.rightItem = rightItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomRechargeGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCustomRechargeGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.view_custom_recharge_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCustomRechargeGiftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.left_item;
      View leftItem = ViewBindings.findChildViewById(rootView, id);
      if (leftItem == null) {
        break missingId;
      }
      // The left item is bound at once, so a fault inside it throws before right_item is even
      // looked up. The nested bind reports its own missing ID, for example gift_group, not
      // left_item.
      ViewCustomRechargeGiftItemBinding binding_leftItem = ViewCustomRechargeGiftItemBinding.bind(leftItem);

      id = ViewIds.right_item;
      View rightItem = ViewBindings.findChildViewById(rootView, id);
      if (rightItem == null) {
        break missingId;
      }
      ViewCustomRechargeGiftItemBinding binding_rightItem = ViewCustomRechargeGiftItemBinding.bind(rightItem);

      // Both nested bindings are complete at this point, so the outer object exists only when the
      // whole two-item tree resolved.
      return new ViewCustomRechargeGiftBinding((ConstraintLayout) rootView, binding_leftItem,
          binding_rightItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
