/*
 * Wraps an inflated anim_welrotor_pay_intercept tree and gives typed final references to six
 * children, among them a LoadingCat and a ParallelogramTextView from the app's own view classes.
 * Both inflate overloads end in bind, the only place an instance is created. bind fetches each id
 * in turn, content_container first and v_club_btn last. It stops at the first absent id with a
 * NullPointerException that names it, so a caller gets either a fully filled binding or none.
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

import com.qq.ac.android.LayoutIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.themeview.ParallelogramTextView;

/**
 * Binds the anim_welrotor_pay_intercept layout: content container, description, back button, loading
 * cat, ticket discount label and club button.
 */
public final class AnimWelrotorPayInterceptBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by ViewBindings.findChildViewById, which searches the root's children, so this is a
   * container inside the root ConstraintLayout and not the root itself.
   */
  @NonNull
  public final ConstraintLayout contentContainer;

  /**
   * 描述
   */
  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView payBack;

  @NonNull
  public final LoadingCat payLoadingCat;

  @NonNull
  public final ParallelogramTextView ticketDiscount;

  /**
   * Read from the v_club_btn id, the same id the gdt intercept binding uses for its field of this
   * name.
   */
  @NonNull
  public final TextView welroTorBtn;

  private AnimWelrotorPayInterceptBinding(@NonNull ConstraintLayout rootView,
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
  public static AnimWelrotorPayInterceptBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and stays
    // detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimWelrotorPayInterceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, so the inflated root is what
    // gets bound in both cases. With attachToRoot true, inflate would return the parent instead.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.anim_welrotor_pay_intercept, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimWelrotorPayInterceptBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the code after the block still knows which lookup
    // failed.
    int id;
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

      // The cast expects the layout's root element to be a ConstraintLayout. Any other root type
      // fails here with ClassCastException, even after every child was found.
      return new AnimWelrotorPayInterceptBinding((ConstraintLayout) rootView, contentContainer, desc,
          payBack, payLoadingCat, ticketDiscount, welroTorBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
