/*
 * Gives typed access to the discount card button's views: a countdown discount frame, a discount
 * image, countdown and receive constraint layouts, and four text views. inflate adds the layout's
 * views straight into the caller's parent and passes that parent to bind. bind looks up the eight
 * children by id in order and builds the holder, or throws naming the first id it could not find.
 */
package com.qq.ac.ac_base_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.IdResources;
import app.resources4.LayoutRes2;

import java.util.Objects;

public final class ViewCustomDiscountCardButtonBinding implements ViewBinding {
  /**
   * Holds whatever view bind got; after inflate it is the caller's parent, so getRoot returns a
   * container the caller already owns.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout bgCountdownDiscount;

  @NonNull
  public final ImageView bgDiscount;

  @NonNull
  public final ConstraintLayout layoutCountdown;

  @NonNull
  public final ConstraintLayout layoutReceive;

  @NonNull
  public final TextView tvCountdownDiscount;

  @NonNull
  public final TextView tvCountdownTitle;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvTitle;

  private ViewCustomDiscountCardButtonBinding(@NonNull View rootView,
      @NonNull FrameLayout bgCountdownDiscount, @NonNull ImageView bgDiscount,
      @NonNull ConstraintLayout layoutCountdown, @NonNull ConstraintLayout layoutReceive,
      @NonNull TextView tvCountdownDiscount, @NonNull TextView tvCountdownTitle,
      @NonNull TextView tvDiscount, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bgCountdownDiscount = bgCountdownDiscount;
    this.bgDiscount = bgDiscount;
    this.layoutCountdown = layoutCountdown;
    this.layoutReceive = layoutReceive;
    this.tvCountdownDiscount = tvCountdownDiscount;
    this.tvCountdownTitle = tvCountdownTitle;
    this.tvDiscount = tvDiscount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCustomDiscountCardButtonBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before searching, so a break leaves the missing view's id in id;
    // with bg_countdown_discount and bg_discount present but layout_countdown absent, the message
    // names layout_countdown.
    missingId: {
      id = IdResources.bg_countdown_discount;
      // Lookups search only below rootView, so rootView's own id is never matched; a child of a
      // different class carrying this id fails with ClassCastException at this assignment.
      FrameLayout bgCountdownDiscount = ViewBindings.findChildViewById(rootView, id);
      if (bgCountdownDiscount == null) {
        break missingId;
      }

      id = IdResources.bg_discount;
      ImageView bgDiscount = ViewBindings.findChildViewById(rootView, id);
      if (bgDiscount == null) {
        break missingId;
      }

      id = IdResources.layout_countdown;
      ConstraintLayout layoutCountdown = ViewBindings.findChildViewById(rootView, id);
      if (layoutCountdown == null) {
        break missingId;
      }

      id = IdResources.layout_receive;
      ConstraintLayout layoutReceive = ViewBindings.findChildViewById(rootView, id);
      if (layoutReceive == null) {
        break missingId;
      }

      id = IdResources.tv_countdown_discount;
      TextView tvCountdownDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownDiscount == null) {
        break missingId;
      }

      id = IdResources.tv_countdown_title;
      TextView tvCountdownTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownTitle == null) {
        break missingId;
      }

      id = IdResources.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = IdResources.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups return non-null, so every public field is set and none
      // is null.
      return new ViewCustomDiscountCardButtonBinding(rootView, bgCountdownDiscount, bgDiscount,
          layoutCountdown, layoutReceive, tvCountdownDiscount, tvCountdownTitle, tvDiscount,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewCustomDiscountCardButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message parent, before any inflation happens.
    Objects.requireNonNull(parent, "parent");
    // This inflate overload attaches the views to parent and returns no separate root, so bind is
    // run on parent.
    inflater.inflate(LayoutRes2.view_custom_discount_card_button, parent);
    return bind(parent);
  }
}
