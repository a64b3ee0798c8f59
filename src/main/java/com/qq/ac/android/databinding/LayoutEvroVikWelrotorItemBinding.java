/*
 * Binds the layout_read_pay_welrotor_item layout: both inflate overloads build a fresh tree and
 * hand its root to bind, which also works on an existing view. bind requires the root to be a
 * ConstraintLayout and looks up eleven views in a fixed order, keeping them with the root in final
 * fields. The first view not found ends the search with a NullPointerException naming its
 * resource, and the views after it are not searched.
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
import com.qq.ac.android.view.themeview.TScanTextView;

/**
 * A {@link ViewBinding} for the resource layout {@code com.qq.ac.android:layout/layout_read_pay_welrotor_item}.
 */
public final class LayoutEvroVikWelrotorItemBinding implements ViewBinding {

  
  @NonNull
  private final ConstraintLayout rootView;

  
  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View bg;

  
  @NonNull
  public final TextView desc;

  
  @NonNull
  public final ImageView giftIcon;

  
  /**
   * A nested ConstraintLayout; its type is checked only by the cast the assignment inserts, so a
   * view of another class under gift_layout throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout giftLayout;

  
  @NonNull
  public final TextView giftMtpMsg;

  
  @NonNull
  public final TextView giftYdMsg;

  
  @NonNull
  public final TextView moneyIcon;

  
  @NonNull
  public final TScanTextView originalPriceText;

  
  @NonNull
  public final TScanTextView priceText;

  
  @NonNull
  public final TextView tips;

  
  @NonNull
  public final TextView title;

  private LayoutEvroVikWelrotorItemBinding(  @NonNull ConstraintLayout rootView,   @NonNull View bg,   @NonNull TextView desc,   @NonNull ImageView giftIcon,   @NonNull ConstraintLayout giftLayout,   @NonNull TextView giftMtpMsg,   @NonNull TextView giftYdMsg,   @NonNull TextView moneyIcon,   @NonNull TScanTextView originalPriceText,   @NonNull TScanTextView priceText,   @NonNull TextView tips,   @NonNull TextView title) {
    this.rootView = rootView;
    this.bg = bg;
    this.desc = desc;
    this.giftIcon = giftIcon;
    this.giftLayout = giftLayout;
    this.giftMtpMsg = giftMtpMsg;
    this.giftYdMsg = giftYdMsg;
    this.moneyIcon = moneyIcon;
    this.originalPriceText = originalPriceText;
    this.priceText = priceText;
    this.tips = tips;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  
  @NonNull
  public static LayoutEvroVikWelrotorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent, so the root gets no parent-specific layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  
  @NonNull
  public static LayoutEvroVikWelrotorItemBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params; attachToParent true calls addView on it and so needs a
    // non-null parent.
    View root = inflater.inflate(LayoutRes2.layout_read_pay_welrotor_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  
  @NonNull
  public static LayoutEvroVikWelrotorItemBinding bind(@NonNull View rootView) {
    
    // Every lookup assigns id first, so on a break it names the view that was missing; e.g. if bg,
    // desc and gift_icon are found but gift_layout is not, the message gives gift_layout's
    // resource name and the remaining seven IDs are skipped.
    int id;
    missingId: {
      id = ViewIds.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.gift_icon;
      ImageView giftIcon = ViewBindings.findChildViewById(rootView, id);
      if (giftIcon == null) {
        break missingId;
      }

      id = ViewIds.gift_layout;
      ConstraintLayout giftLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftLayout == null) {
        break missingId;
      }

      id = ViewIds.gift_mtp_msg;
      TextView giftMtpMsg = ViewBindings.findChildViewById(rootView, id);
      if (giftMtpMsg == null) {
        break missingId;
      }

      id = ViewIds.gift_yd_msg;
      TextView giftYdMsg = ViewBindings.findChildViewById(rootView, id);
      if (giftYdMsg == null) {
        break missingId;
      }

      id = ViewIds.money_icon;
      TextView moneyIcon = ViewBindings.findChildViewById(rootView, id);
      if (moneyIcon == null) {
        break missingId;
      }

      id = ViewIds.original_price_text;
      TScanTextView originalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (originalPriceText == null) {
        break missingId;
      }

      id = ViewIds.price_text;
      TScanTextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ViewIds.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is checked only here, after all eleven lookups have run.
      return new LayoutEvroVikWelrotorItemBinding((ConstraintLayout) rootView, bg, desc, giftIcon,
          giftLayout, giftMtpMsg, giftYdMsg, moneyIcon, originalPriceText, priceText, tips, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
