/*
 * Binds the layout_read_pay_welrotor_item_list layout, a ConstraintLayout holding an explain_text
 * view and three EvroVikWelroTorItem views. Both inflate overloads end in bind, which finds the
 * four children by ID in fixed order and throws a NullPointerException naming the first one
 * missing. Unlike the ticket layout binding, the items are kept as the custom views themselves, so
 * callers work with those view objects directly.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.evrovik.view.EvroVikWelroTorItem;

/**
 * A {@link ViewBinding} for the resource layout {@code com.qq.ac.android:layout/layout_read_pay_welrotor_item_list}.
 */
public final class LayoutEvroVikWelrotorItemListBinding implements ViewBinding {

  
  @NonNull
  private final ConstraintLayout rootView;

  
  @NonNull
  public final TextView explainText;

  
  @NonNull
  public final EvroVikWelroTorItem firstItem;

  
  @NonNull
  public final EvroVikWelroTorItem secondItem;

  
  @NonNull
  public final EvroVikWelroTorItem thirdItem;

  private LayoutEvroVikWelrotorItemListBinding(  @NonNull ConstraintLayout rootView,   @NonNull TextView explainText,   @NonNull EvroVikWelroTorItem firstItem,   @NonNull EvroVikWelroTorItem secondItem,   @NonNull EvroVikWelroTorItem thirdItem) {
    this.rootView = rootView;
    this.explainText = explainText;
    this.firstItem = firstItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  
  @NonNull
  public static LayoutEvroVikWelrotorItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  
  @NonNull
  public static LayoutEvroVikWelrotorItemListBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the root is added to it just when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(LayoutRes2.layout_read_pay_welrotor_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  
  @NonNull
  public static LayoutEvroVikWelrotorItemListBinding bind(@NonNull View rootView) {
    
    // id is set before each lookup so the exception after the block names the view that broke out;
    // e.g. a missing second_item is reported after explain_text and first_item were found, and
    // third_item is never searched.
    int id;
    missingId: {
      id = ViewIds.explain_text;
      TextView explainText = ViewBindings.findChildViewById(rootView, id);
      if (explainText == null) {
        break missingId;
      }

      id = ViewIds.first_item;
      // The item is taken as a EvroVikWelroTorItem view, not bound through another binding, so none
      // of its inner views are checked here.
      EvroVikWelroTorItem firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }

      id = ViewIds.second_item;
      // The assignment casts to EvroVikWelroTorItem, so a view of another class with this ID
      // throws ClassCastException instead of reaching the missing-view error.
      EvroVikWelroTorItem secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }

      id = ViewIds.third_item;
      EvroVikWelroTorItem thirdItem = ViewBindings.findChildViewById(rootView, id);
      if (thirdItem == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new LayoutEvroVikWelrotorItemListBinding((ConstraintLayout) rootView, explainText,
          firstItem, secondItem, thirdItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
