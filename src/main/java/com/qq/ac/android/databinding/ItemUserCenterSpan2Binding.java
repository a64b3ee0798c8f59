/*
 * Wraps the item_user_center_span2 layout, giving typed access to its root ConstraintLayout and to
 * two nested ItemSpan2Binding halves found under the ids left and right. Both inflate overloads
 * funnel into bind, which looks up the children, wraps each in its own binding and builds the
 * instance only once both are found.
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

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class ItemUserCenterSpan2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ItemSpan2Binding left;

  @NonNull
  public final ItemSpan2Binding right;

  /**
   * Private, so instances come only out of bind, after every child has been found.
   */
  private ItemUserCenterSpan2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ItemSpan2Binding left, @NonNull ItemSpan2Binding right) {
    this.rootView = rootView;
    this.left = left;
    this.right = right;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserCenterSpan2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserCenterSpan2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when a parent is given, so the parent only supplies layout parameters;
    // attaching is left to addView below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.item_user_center_span2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserCenterSpan2Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set, for the error below.
    int id;
    missingId: {
      id = ViewIds.left;
      View left = ViewBindings.findChildViewById(rootView, id);
      if (left == null) {
        break missingId;
      }
      // Wraps the found child as its own layout before the next lookup, and right is not searched
      // until this call returns.
      ItemSpan2Binding binding_left = ItemSpan2Binding.bind(left);

      id = ViewIds.right;
      View right = ViewBindings.findChildViewById(rootView, id);
      if (right == null) {
        break missingId;
      }
      ItemSpan2Binding binding_right = ItemSpan2Binding.bind(right);

      return new ItemUserCenterSpan2Binding((ConstraintLayout) rootView, binding_left, binding_right
      );
    }
    // Turns the id left at the break into its full resource name, in the "package:type/entry"
    // form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
