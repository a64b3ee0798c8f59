/*
 * Binds a privilege panel layout to typed fields for eleven children: a confirm button, auto-buy
 * and buy-ticket rows with their icon and text, a detail view, and tip and count text views.
 * Unlike a self-contained layout, inflate adds the layout's views straight into a required parent
 * and binds that parent. The parent therefore becomes the root returned by getRoot. bind finds
 * every child by id and builds the binding only when none is missing.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

import java.util.Objects;

public final class LayoutWelroTorPrivilegeViewBinding implements ViewBinding {
  /**
   * Typed as a plain View and never cast, so bind accepts any root. After inflate it is the parent
   * passed in, not a view created by this class.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ImageView ivAutoBuy;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final LinearLayout layoutAutoBuy;

  @NonNull
  public final LinearLayout layoutBuyTicket;

  /**
   * layoutPrivilegeDetail is kept as a plain View, so any view type under that id satisfies bind.
   */
  @NonNull
  public final View layoutPrivilegeDetail;

  @NonNull
  public final TextView tvBuyTicket;

  @NonNull
  public final TextView tvExtraTip;

  @NonNull
  public final TextView tvRemainCount;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvUseCount;

  /**
   * Private, so instances only come from bind after all eleven children were found.
   */
  private LayoutWelroTorPrivilegeViewBinding(@NonNull View rootView, @NonNull TextView btnConfirm,
      @NonNull ImageView ivAutoBuy, @NonNull ImageView ivTips,
      @NonNull LinearLayout layoutAutoBuy, @NonNull LinearLayout layoutBuyTicket,
      @NonNull View layoutPrivilegeDetail, @NonNull TextView tvBuyTicket,
      @NonNull TextView tvExtraTip, @NonNull TextView tvRemainCount, @NonNull TextView tvTips,
      @NonNull TextView tvUseCount) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivAutoBuy = ivAutoBuy;
    this.ivTips = ivTips;
    this.layoutAutoBuy = layoutAutoBuy;
    this.layoutBuyTicket = layoutBuyTicket;
    this.layoutPrivilegeDetail = layoutPrivilegeDetail;
    this.tvBuyTicket = tvBuyTicket;
    this.tvExtraTip = tvExtraTip;
    this.tvRemainCount = tvRemainCount;
    this.tvTips = tvTips;
    this.tvUseCount = tvUseCount;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWelroTorPrivilegeViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with a NullPointerException whose message is "parent", before
    // anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attachToRoot argument, LayoutInflater attaches the inflated
    // views to parent, so no separate addView is needed.
    inflater.inflate(LayoutRes2.layout_v_club_privilege_view, parent);
    // The lookups below search everything under parent, not only the views just inflated into it.
    return bind(parent);
  }

  @NonNull
  public static LayoutWelroTorPrivilegeViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing id is reported.
    int id;
    // A failed lookup breaks out to the throw, with id left on the missing view.
    missingId: {
      id = ViewIds.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = ViewIds.iv_auto_buy;
      ImageView ivAutoBuy = ViewBindings.findChildViewById(rootView, id);
      if (ivAutoBuy == null) {
        break missingId;
      }

      id = ViewIds.iv_tips;
      ImageView ivTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      id = ViewIds.layout_auto_buy;
      LinearLayout layoutAutoBuy = ViewBindings.findChildViewById(rootView, id);
      if (layoutAutoBuy == null) {
        break missingId;
      }

      id = ViewIds.layout_buy_ticket;
      LinearLayout layoutBuyTicket = ViewBindings.findChildViewById(rootView, id);
      if (layoutBuyTicket == null) {
        break missingId;
      }

      id = ViewIds.layout_privilege_detail;
      View layoutPrivilegeDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrivilegeDetail == null) {
        break missingId;
      }

      id = ViewIds.tv_buy_ticket;
      TextView tvBuyTicket = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyTicket == null) {
        break missingId;
      }

      id = ViewIds.tv_extra_tip;
      TextView tvExtraTip = ViewBindings.findChildViewById(rootView, id);
      if (tvExtraTip == null) {
        break missingId;
      }

      id = ViewIds.tv_remain_count;
      TextView tvRemainCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainCount == null) {
        break missingId;
      }

      id = ViewIds.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = ViewIds.tv_use_count;
      TextView tvUseCount = ViewBindings.findChildViewById(rootView, id);
      if (tvUseCount == null) {
        break missingId;
      }

      // rootView is stored as given, so no cast can fail here once all eleven lookups succeed.
      return new LayoutWelroTorPrivilegeViewBinding(rootView, btnConfirm, ivAutoBuy, ivTips,
          layoutAutoBuy, layoutBuyTicket, layoutPrivilegeDetail, tvBuyTicket, tvExtraTip,
          tvRemainCount, tvTips, tvUseCount);
    }
    // If layoutBuyTicket is absent, for example, id equals ViewIds.layout_buy_ticket and the
    // message names it. None of the six later lookups run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
