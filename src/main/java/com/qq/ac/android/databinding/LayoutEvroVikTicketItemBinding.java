/*
 * Binds the layout_read_pay_ticket_item layout, either from a fresh inflation or from an existing
 * view: both paths end in bind, which needs the root to be a RelativeLayout holding count,
 * discount and item_bg views. The first of the three not found stops binding with a
 * NullPointerException naming its resource. The ticket layout binding calls bind on each of its
 * four item views, so a missing view here also fails that outer binding.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeTextView;
import com.qq.ac.android.view.uistandard.text.T13TextView;

/**
 * A {@link ViewBinding} for the resource layout {@code com.qq.ac.android:layout/layout_read_pay_ticket_item}.
 */
public final class LayoutEvroVikTicketItemBinding implements ViewBinding {

  
  @NonNull
  private final RelativeLayout rootView;

  
  @NonNull
  public final T13TextView count;

  
  @NonNull
  public final ThemeTextView discount;

  
  @NonNull
  public final ImageView itemBg;

  private LayoutEvroVikTicketItemBinding(  @NonNull RelativeLayout rootView,   @NonNull T13TextView count,   @NonNull ThemeTextView discount,   @NonNull ImageView itemBg) {
    this.rootView = rootView;
    this.count = count;
    this.discount = discount;
    this.itemBg = itemBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  
  @NonNull
  public static LayoutEvroVikTicketItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  
  @NonNull
  public static LayoutEvroVikTicketItemBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; the root is attached afterwards, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.layout_read_pay_ticket_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  
  @NonNull
  public static LayoutEvroVikTicketItemBinding bind(@NonNull View rootView) {
    
    // Each failed lookup breaks out with id still set to the view it sought, e.g. a missing
    // discount view reports discount and item_bg is never checked.
    int id;
    missingId: {
      id = ViewIds.count;
      T13TextView count = ViewBindings.findChildViewById(rootView, id);
      if (count == null) {
        break missingId;
      }

      id = ViewIds.discount;
      ThemeTextView discount = ViewBindings.findChildViewById(rootView, id);
      if (discount == null) {
        break missingId;
      }

      id = ViewIds.item_bg;
      ImageView itemBg = ViewBindings.findChildViewById(rootView, id);
      if (itemBg == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all three lookups succeed, so a wrong root type
      // throws ClassCastException rather than the missing-view error.
      return new LayoutEvroVikTicketItemBinding((RelativeLayout) rootView, count, discount, itemBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
