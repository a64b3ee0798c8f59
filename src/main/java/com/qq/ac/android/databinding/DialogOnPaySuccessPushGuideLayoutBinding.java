/*
 * Binds the dialog_on_pay_success_push_guide_layout layout, whose root is a FrameLayout, to three
 * child views. Both inflate methods end in bind, which looks up btn_close, tv_tip and
 * tv_to_open_push in that order. It throws a NullPointerException naming the first of them it
 * cannot find.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;

public final class DialogOnPaySuccessPushGuideLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so a view of any kind with this id satisfies bind; callers can set
   * listeners or visibility but get no subclass methods without a cast.
   */
  @NonNull
  public final View btnClose;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvToOpenPush;

  private DialogOnPaySuccessPushGuideLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull View btnClose, @NonNull TextView tvTip, @NonNull TextView tvToOpenPush) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.tvTip = tvTip;
    this.tvToOpenPush = tvToOpenPush;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOnPaySuccessPushGuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOnPaySuccessPushGuideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; the optional addView below needs a non-null
    // parent.
    View root = inflater.inflate(LayoutRes2.dialog_on_pay_success_push_guide_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOnPaySuccessPushGuideLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.btn_close;
      View btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = ViewIds.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = ViewIds.tv_to_open_push;
      TextView tvToOpenPush = ViewBindings.findChildViewById(rootView, id);
      if (tvToOpenPush == null) {
        break missingId;
      }

      return new DialogOnPaySuccessPushGuideLayoutBinding((FrameLayout) rootView, btnClose, tvTip,
          tvToOpenPush);
    }
    // For example, with btn_close present and tv_tip absent, id is ViewIds.tv_tip and that name
    // appears in the exception message; tv_to_open_push is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
