/*
 * Binds the layout_read_pay_ticket_layout layout, a LinearLayout holding four ticket item views.
 * bind finds each item by ID and at once binds it with LayoutEvroVikTicketItemBinding.bind, so the
 * result exposes each item's inner views as a nested binding rather than a plain View. Items are
 * handled in the order first, forth, second, third, and a missing item or a missing view inside an
 * item stops the process with a NullPointerException.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

/**
 * A {@link ViewBinding} for the resource layout {@code com.qq.ac.android:layout/layout_read_pay_ticket_layout}.
 */
public final class LayoutEvroVikTicketLayoutBinding implements ViewBinding {

  
  @NonNull
  private final LinearLayout rootView;

  
  @NonNull
  public final LayoutEvroVikTicketItemBinding firstItem;

  
  @NonNull
  public final LayoutEvroVikTicketItemBinding forthItem;

  
  @NonNull
  public final LayoutEvroVikTicketItemBinding secondItem;

  
  @NonNull
  public final LayoutEvroVikTicketItemBinding thirdItem;

  private LayoutEvroVikTicketLayoutBinding(  @NonNull LinearLayout rootView,   @NonNull LayoutEvroVikTicketItemBinding firstItem,   @NonNull LayoutEvroVikTicketItemBinding forthItem,   @NonNull LayoutEvroVikTicketItemBinding secondItem,   @NonNull LayoutEvroVikTicketItemBinding thirdItem) {
    this.rootView = rootView;
    this.firstItem = firstItem;
    this.forthItem = forthItem;
    this.secondItem = secondItem;
    this.thirdItem = thirdItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  
  @NonNull
  public static LayoutEvroVikTicketLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  
  @NonNull
  public static LayoutEvroVikTicketLayoutBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.layout_read_pay_ticket_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  
  @NonNull
  public static LayoutEvroVikTicketLayoutBinding bind(@NonNull View rootView) {
    
    int id;
    missingId: {
      id = ViewIds.first_item;
      // The item is typed only as View because its inner views come from the nested bind call
      // below.
      View firstItem = ViewBindings.findChildViewById(rootView, id);
      if (firstItem == null) {
        break missingId;
      }
      // Runs before forth_item is searched, so a missing inner view of the first item is reported,
      // by its own ID, ahead of any missing outer item; each nested search is scoped to its item,
      // so the inner IDs the four items share do not clash.
      LayoutEvroVikTicketItemBinding firstItemBinding = LayoutEvroVikTicketItemBinding.bind(firstItem);

      id = ViewIds.forth_item;
      View forthItem = ViewBindings.findChildViewById(rootView, id);
      if (forthItem == null) {
        break missingId;
      }
      LayoutEvroVikTicketItemBinding forthItemBinding = LayoutEvroVikTicketItemBinding.bind(forthItem);

      id = ViewIds.second_item;
      View secondItem = ViewBindings.findChildViewById(rootView, id);
      if (secondItem == null) {
        break missingId;
      }
      LayoutEvroVikTicketItemBinding secondItemBinding = LayoutEvroVikTicketItemBinding.bind(secondItem);

      id = ViewIds.third_item;
      View thirdItem = ViewBindings.findChildViewById(rootView, id);
      if (thirdItem == null) {
        break missingId;
      }
      LayoutEvroVikTicketItemBinding thirdItemBinding = LayoutEvroVikTicketItemBinding.bind(thirdItem);

      // Arguments follow the constructor's alphabetical order, so forthItemBinding comes second.
      return new LayoutEvroVikTicketLayoutBinding((LinearLayout) rootView, firstItemBinding,
          forthItemBinding, secondItemBinding, thirdItemBinding);
    }
    // Reached only from a break on an outer item ID; failures inside an item throw from that
    // item's own bind call.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
