/*
 * Binds the layout LayoutRes2.anim_read_pay_intercept, which has a ConstraintLayout root and six
 * child views, to typed final fields. Both inflate overloads inflate the layout and pass the root
 * to bind. bind looks up each child by id in a fixed order and either builds the binding through
 * the private constructor or throws, naming the first id it could not find. Callers reach the
 * children through the public fields and the root through getRoot.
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

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.themeview.ParallelogramTextView;

public final class AnimEvroVikInterceptBinding implements ViewBinding {
  /**
   * Holds the exact view passed to bind and is exposed only through getRoot; every public field is
   * a view found beneath it by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentContainer;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView payBack;

  @NonNull
  public final LoadingCat payLoadingCat;

  @NonNull
  public final ParallelogramTextView ticketDiscount;

  /**
   * Filled from ViewIds.v_club_btn, so this field name does not match its layout id.
   */
  @NonNull
  public final TextView welroTorBtn;

  private AnimEvroVikInterceptBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentContainer, @NonNull TextView desc,
      @NonNull ImageView payBack, @NonNull LoadingCat payLoadingCat,
      @NonNull ParallelogramTextView ticketDiscount, @NonNull TextView welroTorBtn) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.desc = desc;
    this.payBack = payBack;
    this.payLoadingCat = payLoadingCat;
    this.ticketDiscount = ticketDiscount;
    this.welroTorBtn = welroTorBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimEvroVikInterceptBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimEvroVikInterceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attaching
    // happens separately below, so attachToParent true requires a non-null parent, or addView
    // throws NullPointerException.
    View root = inflater.inflate(LayoutRes2.anim_read_pay_intercept, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimEvroVikInterceptBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the first view id that could not be found.
    int id;
    // Lookups run in this order, so when several views are missing only the earliest is reported;
    // with desc and pay_back both absent, the message names desc.
    missingId: {
      id = ViewIds.content_container;
      ConstraintLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.pay_back;
      ImageView payBack = ViewBindings.findChildViewById(rootView, id);
      if (payBack == null) {
        break missingId;
      }

      id = ViewIds.pay_loading_cat;
      LoadingCat payLoadingCat = ViewBindings.findChildViewById(rootView, id);
      if (payLoadingCat == null) {
        break missingId;
      }

      id = ViewIds.ticket_discount;
      ParallelogramTextView ticketDiscount = ViewBindings.findChildViewById(rootView, id);
      if (ticketDiscount == null) {
        break missingId;
      }

      id = ViewIds.v_club_btn;
      TextView welroTorBtn = ViewBindings.findChildViewById(rootView, id);
      if (welroTorBtn == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type throws
      // ClassCastException here even after every child was found.
      return new AnimEvroVikInterceptBinding((ConstraintLayout) rootView, contentContainer, desc,
          payBack, payLoadingCat, ticketDiscount, welroTorBtn);
    }
    // getResourceName turns the numeric id into package:type/entry form, so the message reads like
    // "Missing required view with ID: package:id/desc".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
