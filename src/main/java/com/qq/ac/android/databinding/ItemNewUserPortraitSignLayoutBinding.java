/*
 * Binds one inflated layout and exposes five required child views under a ConstraintLayout root.
 * Both inflate overloads funnel into bind, which resolves each ID in a fixed order. bind stops at
 * the first view that is absent and reports it by resource name in a NullPointerException.
 * Otherwise it constructs the immutable holder.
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

public final class ItemNewUserPortraitSignLayoutBinding implements ViewBinding {
  /**
   * The top view of the layout. bind casts it to ConstraintLayout, so a layout whose top element
   * has another type fails with a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so the lookup accepts any view type under this ID.
   */
  @NonNull
  public final View item;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvClickTip;

  @NonNull
  public final TScanTextView tvSeqNo;

  @NonNull
  public final TextView tvTip;

  /**
   * tvClickTip and tvTip are both TextView, so swapping them in the call from bind would still
   * compile. The argument order there must match this signature.
   */
  private ItemNewUserPortraitSignLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View item, @NonNull ImageView ivIcon, @NonNull TextView tvClickTip,
      @NonNull TScanTextView tvSeqNo, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.item = item;
    this.ivIcon = ivIcon;
    this.tvClickTip = tvClickTip;
    this.tvSeqNo = tvSeqNo;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewUserPortraitSignLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewUserPortraitSignLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent here only shapes layout params. Attaching happens below, so
    // attachToParent true requires a non-null parent or addView fails.
    View root = inflater.inflate(LayoutRes2.item_new_user_portrait_sign_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewUserPortraitSignLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is assigned before every lookup, so after a break it still identifies the missing view.
    missingId: {
      id = ViewIds.item;
      View item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = ViewIds.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = ViewIds.tv_click_tip;
      TextView tvClickTip = ViewBindings.findChildViewById(rootView, id);
      if (tvClickTip == null) {
        break missingId;
      }

      id = ViewIds.tv_seq_no;
      TScanTextView tvSeqNo = ViewBindings.findChildViewById(rootView, id);
      if (tvSeqNo == null) {
        break missingId;
      }

      id = ViewIds.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only after all five lookups returned views, which is what lets every field be
      // NonNull.
      return new ItemNewUserPortraitSignLayoutBinding((ConstraintLayout) rootView, item, ivIcon,
          tvClickTip, tvSeqNo, tvTip);
    }
    // For example, if tv_seq_no is absent, item, iv_icon and tv_click_tip are found, id is
    // ViewIds.tv_seq_no at the break, and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
