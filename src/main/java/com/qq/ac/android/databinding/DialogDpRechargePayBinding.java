/*
 * Binds the dialog_dp_recharge_pay layout: a ConstraintLayout root with three required children,
 * contentLayout, dqRechargeView and loadingCat. inflate creates the view and may attach it to a
 * parent by hand. bind then finds the children by id in that order and throws NullPointerException
 * naming the first one missing.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.evrovik.dq.DqRechargeView;
import com.qq.ac.android.view.LoadingCat;

public final class DialogDpRechargePayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final DqRechargeView dqRechargeView;

  @NonNull
  public final LoadingCat loadingCat;

  private DialogDpRechargePayBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout contentLayout, @NonNull DqRechargeView dqRechargeView,
      @NonNull LoadingCat loadingCat) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.dqRechargeView = dqRechargeView;
    this.loadingCat = loadingCat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDpRechargePayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDpRechargePayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the inflated view, not parent, comes back and is passed to bind.
    View root = inflater.inflate(LayoutRes2.dialog_dp_recharge_pay, parent, false);
    // When this is true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDpRechargePayBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id; it is reported if that view is missing.
    int id;
    // A break leaves id at the failed lookup. For example, with contentLayout present but
    // dqRechargeView absent, id is ViewIds.dq_recharge_view and loadingCat is never looked up.
    missingId: {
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

      id = ViewIds.loading_cat;
      LoadingCat loadingCat = ViewBindings.findChildViewById(rootView, id);
      if (loadingCat == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout; it runs only
      // after all three lookups succeed.
      return new DialogDpRechargePayBinding((ConstraintLayout) rootView, contentLayout,
          dqRechargeView, loadingCat);
    }
    // getResourceName gives the id's package:type/entry name, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
