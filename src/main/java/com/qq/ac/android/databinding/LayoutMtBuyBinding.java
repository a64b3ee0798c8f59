/*
 * Binds the layout_mt_buy layout to typed references for ten child views, using the parent it is
 * inflated into as the binding's root rather than a view of its own. inflate adds the layout's
 * views straight into the given parent and then passes that parent to bind. bind looks each child
 * up by id in a fixed order and either builds the binding or throws an exception naming the first
 * id it could not find. Because the root is the caller's container, getRoot returns a plain View.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.StrikethroughTextView;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

import java.util.Objects;

public final class LayoutMtBuyBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final T11TextView accountMsg;

  @NonNull
  public final ThemeIcon back;

  @NonNull
  public final T11TextView discountDescription;

  @NonNull
  public final LinearLayout layoutDiscount;

  @NonNull
  public final StrikethroughTextView originalPrice;

  @NonNull
  public final T17TextView payDefaultTips;

  @NonNull
  public final T11TextView realMoneyCount;

  @NonNull
  public final T17TextView realPayCount;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final T15TextView sureBtn;

  /**
   * Private; bind is the only caller and passes views it has already checked for null, in the same
   * order as the fields.
   */
  private LayoutMtBuyBinding(@NonNull View rootView, @NonNull T11TextView accountMsg,
      @NonNull ThemeIcon back, @NonNull T11TextView discountDescription,
      @NonNull LinearLayout layoutDiscount, @NonNull StrikethroughTextView originalPrice,
      @NonNull T17TextView payDefaultTips, @NonNull T11TextView realMoneyCount,
      @NonNull T17TextView realPayCount, @NonNull RecyclerView recyclerView,
      @NonNull T15TextView sureBtn) {
    this.rootView = rootView;
    this.accountMsg = accountMsg;
    this.back = back;
    this.discountDescription = discountDescription;
    this.layoutDiscount = layoutDiscount;
    this.originalPrice = originalPrice;
    this.payDefaultTips = payDefaultTips;
    this.realMoneyCount = realMoneyCount;
    this.realPayCount = realPayCount;
    this.recyclerView = recyclerView;
    this.sureBtn = sureBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no parentless overload here: the layout can only be inflated into an existing
   * container.
   */
  @NonNull
  public static LayoutMtBuyBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is "parent", before any inflation
    // happens.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate with a non-null root attaches the inflated content to parent, so
    // the views become parent's descendants immediately.
    inflater.inflate(LayoutRes2.layout_mt_buy, parent);
    // Binds against parent, not the inflated result, so the id lookups search the container that
    // now holds the views; getRoot will return this same parent.
    return bind(parent);
  }

  @NonNull
  public static LayoutMtBuyBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error below.
    int id;
    // Lookups run in declaration order; the block exits at the first null, leaving id set to that
    // child's id.
    missingId: {
      id = ViewIds.account_msg;
      T11TextView accountMsg = ViewBindings.findChildViewById(rootView, id);
      if (accountMsg == null) {
        break missingId;
      }

      id = ViewIds.back;
      ThemeIcon back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = ViewIds.discount_description;
      T11TextView discountDescription = ViewBindings.findChildViewById(rootView, id);
      if (discountDescription == null) {
        break missingId;
      }

      id = ViewIds.layout_discount;
      LinearLayout layoutDiscount = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiscount == null) {
        break missingId;
      }

      id = ViewIds.original_price;
      StrikethroughTextView originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      id = ViewIds.pay_default_tips;
      T17TextView payDefaultTips = ViewBindings.findChildViewById(rootView, id);
      if (payDefaultTips == null) {
        break missingId;
      }

      id = ViewIds.real_money_count;
      T11TextView realMoneyCount = ViewBindings.findChildViewById(rootView, id);
      if (realMoneyCount == null) {
        break missingId;
      }

      id = ViewIds.real_pay_count;
      T17TextView realPayCount = ViewBindings.findChildViewById(rootView, id);
      if (realPayCount == null) {
        break missingId;
      }

      id = ViewIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.sure_btn;
      T15TextView sureBtn = ViewBindings.findChildViewById(rootView, id);
      if (sureBtn == null) {
        break missingId;
      }

      // No cast is needed because the root field is typed as View, so bind accepts a root of any
      // view type.
      return new LayoutMtBuyBinding(rootView, accountMsg, back, discountDescription, layoutDiscount,
          originalPrice, payDefaultTips, realMoneyCount, realPayCount, recyclerView, sureBtn);
    }
    // Only reached via break; the resource name of the failed id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
