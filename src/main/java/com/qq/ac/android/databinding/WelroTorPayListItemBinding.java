/*
 * Binds the v_club_pay_list_item layout, whose root is a ConstraintLayout, to typed references for
 * nine children. These are an ImageView bg, TextViews title, desc, tips and moneyIcon, a
 * priceContainer layout, and three TScanTextView price fields. The inflate overloads create that
 * layout and pass the root to bind, and bind may also be called on an existing view. bind looks
 * the children up one by one and returns a binding only when all nine exist; otherwise it throws a
 * NullPointerException naming the first missing id. Every field is public final and set once by
 * the private constructor.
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

public final class WelroTorPayListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TScanTextView belowOriginalPriceText;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView moneyIcon;

  @NonNull
  public final TScanTextView originalPriceText;

  /**
   * priceContainer is a nested ConstraintLayout found by id, separate from the root layout that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout priceContainer;

  @NonNull
  public final TScanTextView priceText;

  @NonNull
  public final TextView tips;

  @NonNull
  public final TextView title;

  private WelroTorPayListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TScanTextView belowOriginalPriceText, @NonNull ImageView bg,
      @NonNull TextView desc, @NonNull TextView moneyIcon,
      @NonNull TScanTextView originalPriceText, @NonNull ConstraintLayout priceContainer,
      @NonNull TScanTextView priceText, @NonNull TextView tips, @NonNull TextView title) {
    this.rootView = rootView;
    this.belowOriginalPriceText = belowOriginalPriceText;
    this.bg = bg;
    this.desc = desc;
    this.moneyIcon = moneyIcon;
    this.originalPriceText = originalPriceText;
    this.priceContainer = priceContainer;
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
  public static WelroTorPayListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelroTorPayListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate never attaches the view twice. addView below does
    // it when asked, and then requires a non-null parent.
    View root = inflater.inflate(LayoutRes2.v_club_pay_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelroTorPayListItemBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    // The nine lookups run in field order. A layout missing both desc and tips throws for desc,
    // since the block is left before tips is searched.
    missingId: {
      id = ViewIds.below_original_price_text;
      TScanTextView belowOriginalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (belowOriginalPriceText == null) {
        break missingId;
      }

      id = ViewIds.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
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

      id = ViewIds.price_container;
      // The generic lookup is typed by this assignment. A price_container that is not a
      // ConstraintLayout therefore fails with ClassCastException rather than with the missing-view
      // exception.
      ConstraintLayout priceContainer = ViewBindings.findChildViewById(rootView, id);
      if (priceContainer == null) {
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

      return new WelroTorPayListItemBinding((ConstraintLayout) rootView, belowOriginalPriceText, bg,
          desc, moneyIcon, originalPriceText, priceContainer, priceText, tips, title);
    }
    // getResourceName turns the int id into its package:type/entry name for the message. It is
    // only called after a lookup has failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
