/*
 * Binds the dialog_decoration_pay layout. inflate creates the layout, may add it to a parent, and
 * passes the new view to bind. bind looks up eight child views, among them the DqRechargeView, the
 * EvroVikPriceLayout, the LoadingCat and the RecyclerView priceGear. It checks them in a fixed
 * order and throws NullPointerException with the resource name of the first one missing. On
 * success, the ConstraintLayout root and the eight views are kept in final fields for the caller
 * to read.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.evrovik.dq.DqRechargeView;
import com.qq.ac.android.evrovik.view.EvroVikPriceLayout;
import com.qq.ac.android.view.LoadingCat;

public final class DialogDecorationPayBinding implements ViewBinding {
  /**
   * Set from a cast in bind and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnBuy;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final DqRechargeView dqRechargeView;

  @NonNull
  public final TextView foreverTitle;

  @NonNull
  public final LinearLayout layoutBuy;

  @NonNull
  public final EvroVikPriceLayout layoutPrice;

  @NonNull
  public final LoadingCat loadingCat;

  @NonNull
  public final RecyclerView priceGear;

  private DialogDecorationPayBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnBuy,
      @NonNull FrameLayout contentLayout, @NonNull DqRechargeView dqRechargeView,
      @NonNull TextView foreverTitle, @NonNull LinearLayout layoutBuy,
      @NonNull EvroVikPriceLayout layoutPrice, @NonNull LoadingCat loadingCat,
      @NonNull RecyclerView priceGear) {
    this.rootView = rootView;
    this.btnBuy = btnBuy;
    this.contentLayout = contentLayout;
    this.dqRechargeView = dqRechargeView;
    this.foreverTitle = foreverTitle;
    this.layoutBuy = layoutBuy;
    this.layoutPrice = layoutPrice;
    this.loadingCat = loadingCat;
    this.priceGear = priceGear;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDecorationPayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDecorationPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the inflated view, not parent, is what bind receives; parent still
    // supplies layout params.
    View root = inflater.inflate(LayoutRes2.dialog_decoration_pay, parent, false);
    // Needs a non-null parent when true, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDecorationPayBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id; it is reported if that view is missing.
    int id;
    // Lookups run in the order below. For a root lacking both layout_buy and price_gear, only
    // layout_buy is reported, since the block is left at the first null.
    missingId: {
      id = ViewIds.btn_buy;
      // findChildViewById returns null rather than throwing when the id is absent, and that null
      // drives the break.
      TextView btnBuy = ViewBindings.findChildViewById(rootView, id);
      if (btnBuy == null) {
        break missingId;
      }

      id = ViewIds.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.dq_recharge_view;
      DqRechargeView dqRechargeView = ViewBindings.findChildViewById(rootView, id);
      if (dqRechargeView == null) {
        break missingId;
      }

      id = ViewIds.forever_title;
      TextView foreverTitle = ViewBindings.findChildViewById(rootView, id);
      if (foreverTitle == null) {
        break missingId;
      }

      id = ViewIds.layout_buy;
      LinearLayout layoutBuy = ViewBindings.findChildViewById(rootView, id);
      if (layoutBuy == null) {
        break missingId;
      }

      id = ViewIds.layout_price;
      EvroVikPriceLayout layoutPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrice == null) {
        break missingId;
      }

      id = ViewIds.loading_cat;
      LoadingCat loadingCat = ViewBindings.findChildViewById(rootView, id);
      if (loadingCat == null) {
        break missingId;
      }

      id = ViewIds.price_gear;
      RecyclerView priceGear = ViewBindings.findChildViewById(rootView, id);
      if (priceGear == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after every lookup succeeds, so a wrong root type
      // surfaces as ClassCastException only when all eight children exist.
      return new DialogDecorationPayBinding((ConstraintLayout) rootView, btnBuy, contentLayout,
          dqRechargeView, foreverTitle, layoutBuy, layoutPrice, loadingCat, priceGear);
    }
    // Runs only after a break, with id still holding the failed lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
