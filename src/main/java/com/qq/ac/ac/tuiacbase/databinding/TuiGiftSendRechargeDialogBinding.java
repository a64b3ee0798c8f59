package com.qq.ac.ac.tuiacbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.themeview.ThemeIcon;

import app.resource.color.LayoutIds;
import app.resource.color.ViewIds;

/**
 * The views of the dialog that asks for a recharge before a gift is sent (layout
 * tui_gift_send_recharge_dialog) that its page reads, plus its root.
 * Built only through inflate or bind; every field is non-null once built.
 */
public final class TuiGiftSendRechargeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tuiGiftRecharge;

  @NonNull
  public final ThemeIcon tuiGiftTitleClose;

  private TuiGiftSendRechargeDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tuiGiftRecharge,
      @NonNull ThemeIcon tuiGiftTitleClose) {
    this.rootView = rootView;
    this.tuiGiftRecharge = tuiGiftRecharge;
    this.tuiGiftTitleClose = tuiGiftTitleClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuiGiftSendRechargeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuiGiftSendRechargeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.tui_gift_send_recharge_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuiGiftSendRechargeDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so that the exception names the first missing view.
    int id;
    missingId: {
      id = ViewIds.tui_gift_recharge;
      TextView tuiGiftRecharge = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftRecharge == null) {
        break missingId;
      }

      id = ViewIds.tui_gift_title_close;
      ThemeIcon tuiGiftTitleClose = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftTitleClose == null) {
        break missingId;
      }

      return new TuiGiftSendRechargeDialogBinding((ConstraintLayout) rootView,
          tuiGiftRecharge, tuiGiftTitleClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
