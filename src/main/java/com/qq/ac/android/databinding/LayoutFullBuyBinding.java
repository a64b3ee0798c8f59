/*
 * Gives typed access to the twelve child views of the layout_full_buy layout and to its
 * ConstraintLayout root. Callers either call an inflate overload, which builds the view tree and
 * passes its root to bind, or call bind directly on a root inflated elsewhere. bind looks up every
 * child by id in a fixed order. It builds the binding only when all twelve are found; otherwise it
 * throws, naming the first id it could not find. All fields are final and set once in the private
 * constructor, so a binding never changes which views it holds.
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
import com.qq.ac.android.view.StrikethroughTextView;
import com.qq.ac.android.view.themeview.ThemeLine;

public final class LayoutFullBuyBinding implements ViewBinding {
  /**
   * Root of the inflated tree; it stays private and is handed out only through getRoot, as the
   * ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountMsg;

  @NonNull
  public final TextView buyBtn;

  @NonNull
  public final TextView buyOne;

  @NonNull
  public final TextView buyWhole;

  @NonNull
  public final TextView discountTips;

  @NonNull
  public final TextView headMsg;

  @NonNull
  public final ThemeLine line;

  /**
   * Typed as StrikethroughTextView, so the lookup for original_price in bind assigns to that
   * class; a view of another class under that id fails there with a ClassCastException.
   */
  @NonNull
  public final StrikethroughTextView originalPrice;

  @NonNull
  public final TextView payDefaultTips;

  @NonNull
  public final TextView realMoneyCount;

  @NonNull
  public final TextView realPayCount;

  @NonNull
  public final ImageView topPic;

  private LayoutFullBuyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView accountMsg,
      @NonNull TextView buyBtn, @NonNull TextView buyOne, @NonNull TextView buyWhole,
      @NonNull TextView discountTips, @NonNull TextView headMsg, @NonNull ThemeLine line,
      @NonNull StrikethroughTextView originalPrice, @NonNull TextView payDefaultTips,
      @NonNull TextView realMoneyCount, @NonNull TextView realPayCount, @NonNull ImageView topPic) {
    this.rootView = rootView;
    this.accountMsg = accountMsg;
    this.buyBtn = buyBtn;
    this.buyOne = buyOne;
    this.buyWhole = buyWhole;
    this.discountTips = discountTips;
    this.headMsg = headMsg;
    this.line = line;
    this.originalPrice = originalPrice;
    this.payDefaultTips = payDefaultTips;
    this.realMoneyCount = realMoneyCount;
    this.realPayCount = realPayCount;
    this.topPic = topPic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere until the caller adds it.
   */
  @NonNull
  public static LayoutFullBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFullBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can create layout params for
    // the root from it, while the add is left to the next step; attachToParent true therefore
    // needs a non-null parent, because addView is called on it.
    View root = inflater.inflate(LayoutRes2.layout_full_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so when a child is missing the exception comes after the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Precondition: rootView must be a ConstraintLayout that contains all twelve ids; a root of
   * another class fails at the cast in the constructor call.
   */
  @NonNull
  public static LayoutFullBuyBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // Each id is stored before its lookup, so when several views are absent the error names the
      // earliest one in this order; for example, with buy_btn and top_pic both missing, id still
      // holds buy_btn when the block is left.
      id = ViewIds.account_msg;
      TextView accountMsg = ViewBindings.findChildViewById(rootView, id);
      if (accountMsg == null) {
        break missingId;
      }

      id = ViewIds.buy_btn;
      TextView buyBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyBtn == null) {
        break missingId;
      }

      id = ViewIds.buy_one;
      TextView buyOne = ViewBindings.findChildViewById(rootView, id);
      if (buyOne == null) {
        break missingId;
      }

      id = ViewIds.buy_whole;
      TextView buyWhole = ViewBindings.findChildViewById(rootView, id);
      if (buyWhole == null) {
        break missingId;
      }

      id = ViewIds.discount_tips;
      TextView discountTips = ViewBindings.findChildViewById(rootView, id);
      if (discountTips == null) {
        break missingId;
      }

      id = ViewIds.head_msg;
      TextView headMsg = ViewBindings.findChildViewById(rootView, id);
      if (headMsg == null) {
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

      id = ViewIds.top_pic;
      ImageView topPic = ViewBindings.findChildViewById(rootView, id);
      if (topPic == null) {
        break missingId;
      }

      // Reached only after all twelve lookups returned non-null, so no field of the binding is
      // ever null.
      return new LayoutFullBuyBinding((ConstraintLayout) rootView, accountMsg, buyBtn, buyOne,
          buyWhole, discountTips, headMsg, line, originalPrice, payDefaultTips, realMoneyCount,
          realPayCount, topPic);
    }
    // getResourceName turns the numeric id into its resource name so the message is readable;
    // because the method throws here, bind never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
