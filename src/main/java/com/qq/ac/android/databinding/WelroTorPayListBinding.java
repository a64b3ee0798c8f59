/*
 * Binds the v_club_pay_list layout, whose ConstraintLayout root holds a ReportRecyclerView and a
 * WelroTorPayListGiftView, to typed final fields. inflate creates the views, and bind finds the
 * two required children, wraps them with the root and throws on the first absent id. The root is
 * reachable both through getRoot and through the public root field, which hold the same object.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.ReportRecyclerView;
import com.qq.ac.android.view.uistandard.custom.welrotor.WelroTorPayListGiftView;

public final class WelroTorPayListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ReportRecyclerView recycleView;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final WelroTorPayListGiftView welroTorPayListGift;

  private WelroTorPayListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ReportRecyclerView recycleView, @NonNull ConstraintLayout root,
      @NonNull WelroTorPayListGiftView welroTorPayListGift) {
    this.rootView = rootView;
    this.recycleView = recycleView;
    this.root = root;
    this.welroTorPayListGift = welroTorPayListGift;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelroTorPayListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelroTorPayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.v_club_pay_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelroTorPayListBinding bind(@NonNull View rootView) {
    // Each failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = ViewIds.recycle_view;
      // findChildViewById takes ReportRecyclerView as its type from this assignment. A
      // recycle_view of a different class therefore throws ClassCastException instead of returning
      // null.
      ReportRecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      // root comes from the root view itself, so no id is checked for it. It fails only if
      // rootView is not a ConstraintLayout.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // If this child is missing, the exception names v_club_pay_list_gift, the resource id,
      // rather than the field name welroTorPayListGift.
      id = ViewIds.v_club_pay_list_gift;
      WelroTorPayListGiftView welroTorPayListGift = ViewBindings.findChildViewById(rootView, id);
      if (welroTorPayListGift == null) {
        break missingId;
      }

      return new WelroTorPayListBinding((ConstraintLayout) rootView, recycleView, root,
          welroTorPayListGift);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
