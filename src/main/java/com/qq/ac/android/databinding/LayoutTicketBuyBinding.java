/*
 * Holds typed references to the views of the ticket-buy layout, whose root is a ConstraintLayout.
 * Both inflate overloads inflate LayoutRes2.layout_ticket_buy and pass the root to bind. bind
 * looks up seventeen child views by ViewIds constant and calls the private constructor only after
 * every lookup has succeeded, so every public field is non-null once an instance exists. If any
 * view is absent, binding stops with an exception that names the missing id rather than returning
 * a partial binding.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.evrovik.view.EvroVikDiscountType;
import com.qq.ac.android.view.FixViewPager;
import com.qq.ac.android.view.StrikethroughTextView;
import com.qq.ac.android.view.themeview.ThemeLine;

/**
 * Instances never change after construction, so a binding can be kept for as long as its root view
 * is in use.
 */
public final class LayoutTicketBuyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountMsg;

  @NonNull
  public final TextView borrowTab;

  @NonNull
  public final ImageView borrowTipIcon;

  @NonNull
  public final TextView buyBtn;

  @NonNull
  public final View centerPoint;

  @NonNull
  public final TextView collTab;

  @NonNull
  public final TextView discountMsg;

  @NonNull
  public final TextView discountTips;

  @NonNull
  public final RelativeLayout layoutPriceTab;

  @NonNull
  public final ThemeLine line;

  @NonNull
  public final StrikethroughTextView originalPrice;

  @NonNull
  public final TextView payDefaultTips;

  @NonNull
  public final FixViewPager pricePager;

  /**
   * Filled from ViewIds.read_pay_discount_type, not from an id that matches the field name, so
   * look for that id when editing the layout.
   */
  @NonNull
  public final EvroVikDiscountType evroVikDiscountType;

  @NonNull
  public final TextView realMoneyCount;

  @NonNull
  public final TextView realPayCount;

  @NonNull
  public final View tabCursor;

  /**
   * Only bind calls this constructor. The argument order in bind's new expression must match this
   * parameter list, and because many parameters share the type TextView, swapped arguments would
   * still compile but bind the wrong views.
   */
  private LayoutTicketBuyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView accountMsg,
      @NonNull TextView borrowTab, @NonNull ImageView borrowTipIcon, @NonNull TextView buyBtn,
      @NonNull View centerPoint, @NonNull TextView collTab, @NonNull TextView discountMsg,
      @NonNull TextView discountTips, @NonNull RelativeLayout layoutPriceTab,
      @NonNull ThemeLine line, @NonNull StrikethroughTextView originalPrice,
      @NonNull TextView payDefaultTips, @NonNull FixViewPager pricePager,
      @NonNull EvroVikDiscountType evroVikDiscountType, @NonNull TextView realMoneyCount,
      @NonNull TextView realPayCount, @NonNull View tabCursor) {
    this.rootView = rootView;
    this.accountMsg = accountMsg;
    this.borrowTab = borrowTab;
    this.borrowTipIcon = borrowTipIcon;
    this.buyBtn = buyBtn;
    this.centerPoint = centerPoint;
    this.collTab = collTab;
    this.discountMsg = discountMsg;
    this.discountTips = discountTips;
    this.layoutPriceTab = layoutPriceTab;
    this.line = line;
    this.originalPrice = originalPrice;
    this.payDefaultTips = payDefaultTips;
    this.pricePager = pricePager;
    this.evroVikDiscountType = evroVikDiscountType;
    this.realMoneyCount = realMoneyCount;
    this.realPayCount = realPayCount;
    this.tabCursor = tabCursor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTicketBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent from which to build layout params for the root,
    // so the caller must supply params when it adds the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTicketBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false still builds the root's layout params from parent,
    // but inflate returns the layout's own root instead of parent. That is why bind receives the
    // ConstraintLayout it expects.
    View root = inflater.inflate(LayoutRes2.layout_ticket_buy, parent, false);
    // addView is called on parent directly, so attachToParent true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTicketBuyBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup. A break therefore leaves id holding the first
    // missing view in this order, and the code after the block runs only through a break.
    missingId: {
      id = ViewIds.account_msg;
      // ViewBindings.findChildViewById searches beneath rootView, and the variable's declared type
      // decides the view class expected.
      TextView accountMsg = ViewBindings.findChildViewById(rootView, id);
      if (accountMsg == null) {
        break missingId;
      }

      id = ViewIds.borrow_tab;
      TextView borrowTab = ViewBindings.findChildViewById(rootView, id);
      if (borrowTab == null) {
        break missingId;
      }

      id = ViewIds.borrow_tip_icon;
      ImageView borrowTipIcon = ViewBindings.findChildViewById(rootView, id);
      if (borrowTipIcon == null) {
        break missingId;
      }

      id = ViewIds.buy_btn;
      TextView buyBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyBtn == null) {
        break missingId;
      }

      id = ViewIds.center_point;
      View centerPoint = ViewBindings.findChildViewById(rootView, id);
      if (centerPoint == null) {
        break missingId;
      }

      id = ViewIds.coll_tab;
      TextView collTab = ViewBindings.findChildViewById(rootView, id);
      if (collTab == null) {
        break missingId;
      }

      id = ViewIds.discount_msg;
      TextView discountMsg = ViewBindings.findChildViewById(rootView, id);
      if (discountMsg == null) {
        break missingId;
      }

      id = ViewIds.discount_tips;
      TextView discountTips = ViewBindings.findChildViewById(rootView, id);
      if (discountTips == null) {
        break missingId;
      }

      id = ViewIds.layout_price_tab;
      RelativeLayout layoutPriceTab = ViewBindings.findChildViewById(rootView, id);
      if (layoutPriceTab == null) {
        break missingId;
      }

      id = ViewIds.line;
      ThemeLine line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = ViewIds.original_price;
      StrikethroughTextView originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      id = ViewIds.pay_default_tips;
      TextView payDefaultTips = ViewBindings.findChildViewById(rootView, id);
      if (payDefaultTips == null) {
        break missingId;
      }

      id = ViewIds.price_pager;
      FixViewPager pricePager = ViewBindings.findChildViewById(rootView, id);
      if (pricePager == null) {
        break missingId;
      }

      id = ViewIds.read_pay_discount_type;
      EvroVikDiscountType evroVikDiscountType = ViewBindings.findChildViewById(rootView, id);
      if (evroVikDiscountType == null) {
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

      id = ViewIds.tab_cursor;
      View tabCursor = ViewBindings.findChildViewById(rootView, id);
      if (tabCursor == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type fails here with
      // ClassCastException, after all lookups have passed.
      return new LayoutTicketBuyBinding((ConstraintLayout) rootView, accountMsg, borrowTab,
          borrowTipIcon, buyBtn, centerPoint, collTab, discountMsg, discountTips,
          layoutPriceTab, line, originalPrice, payDefaultTips, pricePager, evroVikDiscountType,
          realMoneyCount, realPayCount, tabCursor);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the layout id instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
