/*
 * Binds the layout_read_pay_dq_item layout: inflate builds the view tree and passes its root to
 * bind, which finds four required child views by ID and keeps them with the root in final fields.
 * Lookups run in a fixed order, and the first view not found ends the search with a
 * NullPointerException naming that view's resource.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

/**
 * A {@link ViewBinding} for the resource layout {@code com.qq.ac.android:layout/layout_read_pay_dq_item}.
 */
public final class LayoutEvroVikDqItemBinding implements ViewBinding {

  
  @NonNull
  private final RelativeLayout rootView;

  
  @NonNull
  public final TextView dqCount;

  
  @NonNull
  public final TextView giftMsg;

  
  @NonNull
  public final ImageView itemBg;

  
  @NonNull
  public final TextView moneyCount;

  private LayoutEvroVikDqItemBinding(  @NonNull RelativeLayout rootView,   @NonNull TextView dqCount,   @NonNull TextView giftMsg,   @NonNull ImageView itemBg,   @NonNull TextView moneyCount) {
    this.rootView = rootView;
    this.dqCount = dqCount;
    this.giftMsg = giftMsg;
    this.itemBg = itemBg;
    this.moneyCount = moneyCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  
  @NonNull
  public static LayoutEvroVikDqItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  
  @NonNull
  public static LayoutEvroVikDqItemBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only to build matching layout params and does not attach the view;
    // attaching is left to the check below, which calls addView and so needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(LayoutRes2.layout_read_pay_dq_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  
  @NonNull
  public static LayoutEvroVikDqItemBinding bind(@NonNull View rootView) {
    
    int id;
    // id holds the ID of the latest lookup, so breaking out leaves it on the missing view: if
    // dq_count is found but gift_msg is not, the message names gift_msg and item_bg and
    // money_count are never searched.
    missingId: {
      id = ViewIds.dq_count;
      TextView dqCount = ViewBindings.findChildViewById(rootView, id);
      if (dqCount == null) {
        break missingId;
      }

      id = ViewIds.gift_msg;
      TextView giftMsg = ViewBindings.findChildViewById(rootView, id);
      if (giftMsg == null) {
        break missingId;
      }

      id = ViewIds.item_bg;
      ImageView itemBg = ViewBindings.findChildViewById(rootView, id);
      if (itemBg == null) {
        break missingId;
      }

      id = ViewIds.money_count;
      TextView moneyCount = ViewBindings.findChildViewById(rootView, id);
      if (moneyCount == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout; another view type throws
      // ClassCastException here even after every lookup has succeeded.
      return new LayoutEvroVikDqItemBinding((RelativeLayout) rootView, dqCount, giftMsg, itemBg,
          moneyCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
