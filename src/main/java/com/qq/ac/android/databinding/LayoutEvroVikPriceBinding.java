/*
 * Binds the layout_read_pay_price layout, whose views are inflated straight into a caller's parent
 * rather than under a root of their own. inflate adds the layout's content to parent and then
 * binds parent itself, so getRoot returns that parent. bind looks up six required views in a fixed
 * order and stops at the first one missing with a NullPointerException naming its resource;
 * otherwise all six are kept in final fields.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.StrikethroughTextView;

import java.util.Objects;

/**
 * A {@link ViewBinding} for the resource layout {@code com.qq.ac.android:layout/layout_read_pay_price}.
 */
public final class LayoutEvroVikPriceBinding implements ViewBinding {

  
  @NonNull
  private final View rootView;

  
  @NonNull
  public final TextView accountMsg;

  
  @NonNull
  public final View divider;

  
  @NonNull
  public final StrikethroughTextView originalPrice;

  
  @NonNull
  public final TextView realMoneyCount;

  
  @NonNull
  public final TextView realPayCount;

  
  @NonNull
  public final TextView tvPriceTips;

  private LayoutEvroVikPriceBinding(  @NonNull View rootView,   @NonNull TextView accountMsg,   @NonNull View divider,   @NonNull StrikethroughTextView originalPrice,   @NonNull TextView realMoneyCount,   @NonNull TextView realPayCount,   @NonNull TextView tvPriceTips) {
    this.rootView = rootView;
    this.accountMsg = accountMsg;
    this.divider = divider;
    this.originalPrice = originalPrice;
    this.realMoneyCount = realMoneyCount;
    this.realPayCount = realPayCount;
    this.tvPriceTips = tvPriceTips;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  
  @NonNull
  public static LayoutEvroVikPriceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", because the inflate call below needs a
    // container to attach the content to.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated content to parent, so no separate addView is
    // needed and parent becomes the view that bind searches.
    inflater.inflate(LayoutRes2.layout_read_pay_price, parent);
    return bind(parent);
  }

  
  @NonNull
  public static LayoutEvroVikPriceBinding bind(@NonNull View rootView) {
    
    // A break from the labeled block keeps id on the view just looked up, so the message names it;
    // e.g. with account_msg and divider present but original_price absent, the resource name of
    // original_price is reported and the last three IDs go unchecked.
    int id;
    missingId: {
      id = ViewIds.account_msg;
      TextView accountMsg = ViewBindings.findChildViewById(rootView, id);
      if (accountMsg == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.original_price;
      StrikethroughTextView originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      id = ViewIds.real_money_count;
      TextView realMoneyCount = ViewBindings.findChildViewById(rootView, id);
      if (realMoneyCount == null) {
        break missingId;
      }

      id = ViewIds.real_pay_count;
      TextView realPayCount = ViewBindings.findChildViewById(rootView, id);
      if (realPayCount == null) {
        break missingId;
      }

      id = ViewIds.tv_price_tips;
      TextView tvPriceTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceTips == null) {
        break missingId;
      }

      // No cast is made on the root, so any View that holds the six children can be bound.
      return new LayoutEvroVikPriceBinding(rootView, accountMsg, divider, originalPrice,
          realMoneyCount, realPayCount, tvPriceTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
