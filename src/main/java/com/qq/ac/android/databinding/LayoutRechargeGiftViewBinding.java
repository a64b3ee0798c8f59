/*
 * Binds the recharge-gift layout, whose views are inflated straight into a caller-supplied parent
 * rather than under a root of their own. inflate attaches the layout's content to parent and then
 * runs bind on parent itself, so the binding's root is that parent and is typed only as View. bind
 * looks up eighteen child views by id in a fixed order. It stops at the first one that is absent
 * and throws with its resource name, so every public field of a returned binding is non-null.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

import java.util.Objects;

import org.libpag.PAGView;

public final class LayoutRechargeGiftViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final View background;

  @NonNull
  public final ImageView backgroundRedBottom;

  @NonNull
  public final View backgroundRedTop;

  @NonNull
  public final ImageView backgroundTop;

  @NonNull
  public final TextView btnRecharge;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * A ConstraintLayout Group. Changing its visibility changes the visibility of every view it
   * references together, so it is handled as one unit.
   */
  @NonNull
  public final Group groupReceiveFailed;

  @NonNull
  public final Group groupWaiting;

  @NonNull
  public final ImageView ivRechargeGift;

  @NonNull
  public final LinearLayout layoutBuyTicket;

  @NonNull
  public final View receiveFailedBottomBig;

  @NonNull
  public final ImageView receiveFailedBottomSmall;

  @NonNull
  public final ImageView receiveFailedTop;

  @NonNull
  public final PAGView rechargeGiftPag;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final TextView tvBuyTicket;

  @NonNull
  public final View waitingText;

  /**
   * Private, so instances come only from bind, after all eighteen lookups have returned non-null
   * views.
   */
  private LayoutRechargeGiftViewBinding(@NonNull View rootView, @NonNull ImageView arrow,
      @NonNull View background, @NonNull ImageView backgroundRedBottom,
      @NonNull View backgroundRedTop, @NonNull ImageView backgroundTop,
      @NonNull TextView btnRecharge, @NonNull ConstraintLayout contentLayout,
      @NonNull Group groupReceiveFailed, @NonNull Group groupWaiting,
      @NonNull ImageView ivRechargeGift, @NonNull LinearLayout layoutBuyTicket,
      @NonNull View receiveFailedBottomBig, @NonNull ImageView receiveFailedBottomSmall,
      @NonNull ImageView receiveFailedTop, @NonNull PAGView rechargeGiftPag,
      @NonNull Space spaceTop, @NonNull TextView tvBuyTicket, @NonNull View waitingText) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.background = background;
    this.backgroundRedBottom = backgroundRedBottom;
    this.backgroundRedTop = backgroundRedTop;
    this.backgroundTop = backgroundTop;
    this.btnRecharge = btnRecharge;
    this.contentLayout = contentLayout;
    this.groupReceiveFailed = groupReceiveFailed;
    this.groupWaiting = groupWaiting;
    this.ivRechargeGift = ivRechargeGift;
    this.layoutBuyTicket = layoutBuyTicket;
    this.receiveFailedBottomBig = receiveFailedBottomBig;
    this.receiveFailedBottomSmall = receiveFailedBottomSmall;
    this.receiveFailedTop = receiveFailedTop;
    this.rechargeGiftPag = rechargeGiftPag;
    this.spaceTop = spaceTop;
    this.tvBuyTicket = tvBuyTicket;
    this.waitingText = waitingText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRechargeGiftViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the views are inflated into it and it becomes the binding's root.
    // A null parent fails here with a NullPointerException that names parent.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root and no attach flag, inflate attaches the content to parent. Its return
    // value is ignored because bind runs on parent.
    inflater.inflate(LayoutRes2.layout_recharge_gift_view, parent);
    // The lookups then search the whole subtree under parent, which includes any views parent
    // already held before this call.
    return bind(parent);
  }

  @NonNull
  public static LayoutRechargeGiftViewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id whose lookup ran last. When a lookup returns null, control breaks out
    // to the code after the block with that id still set.
    missingId: {
      // The lookups run in alphabetical order of id, and only the first missing id in this order
      // is reported. Example: if both btn_recharge and tv_buy_ticket are absent, the message names
      // btn_recharge.
      id = ViewIds.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = ViewIds.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = ViewIds.background_red_bottom;
      ImageView backgroundRedBottom = ViewBindings.findChildViewById(rootView, id);
      if (backgroundRedBottom == null) {
        break missingId;
      }

      id = ViewIds.background_red_top;
      View backgroundRedTop = ViewBindings.findChildViewById(rootView, id);
      if (backgroundRedTop == null) {
        break missingId;
      }

      id = ViewIds.background_top;
      ImageView backgroundTop = ViewBindings.findChildViewById(rootView, id);
      if (backgroundTop == null) {
        break missingId;
      }

      id = ViewIds.btn_recharge;
      TextView btnRecharge = ViewBindings.findChildViewById(rootView, id);
      if (btnRecharge == null) {
        break missingId;
      }

      id = ViewIds.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.group_receive_failed;
      Group groupReceiveFailed = ViewBindings.findChildViewById(rootView, id);
      if (groupReceiveFailed == null) {
        break missingId;
      }

      id = ViewIds.group_waiting;
      Group groupWaiting = ViewBindings.findChildViewById(rootView, id);
      if (groupWaiting == null) {
        break missingId;
      }

      id = ViewIds.iv_recharge_gift;
      ImageView ivRechargeGift = ViewBindings.findChildViewById(rootView, id);
      if (ivRechargeGift == null) {
        break missingId;
      }

      id = ViewIds.layout_buy_ticket;
      LinearLayout layoutBuyTicket = ViewBindings.findChildViewById(rootView, id);
      if (layoutBuyTicket == null) {
        break missingId;
      }

      id = ViewIds.receive_failed_bottom_big;
      View receiveFailedBottomBig = ViewBindings.findChildViewById(rootView, id);
      if (receiveFailedBottomBig == null) {
        break missingId;
      }

      id = ViewIds.receive_failed_bottom_small;
      ImageView receiveFailedBottomSmall = ViewBindings.findChildViewById(rootView, id);
      if (receiveFailedBottomSmall == null) {
        break missingId;
      }

      id = ViewIds.receive_failed_top;
      ImageView receiveFailedTop = ViewBindings.findChildViewById(rootView, id);
      if (receiveFailedTop == null) {
        break missingId;
      }

      id = ViewIds.recharge_gift_pag;
      // Each local's declared type is the type the found view is cast to. If the view under this
      // id has another class, a ClassCastException is thrown here instead of the null check being
      // reached.
      PAGView rechargeGiftPag = ViewBindings.findChildViewById(rootView, id);
      if (rechargeGiftPag == null) {
        break missingId;
      }

      id = ViewIds.space_top;
      Space spaceTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      id = ViewIds.tv_buy_ticket;
      TextView tvBuyTicket = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyTicket == null) {
        break missingId;
      }

      id = ViewIds.waiting_text;
      View waitingText = ViewBindings.findChildViewById(rootView, id);
      if (waitingText == null) {
        break missingId;
      }

      // rootView is passed without a cast, so any View that contains all eighteen ids can serve as
      // the root.
      return new LayoutRechargeGiftViewBinding(rootView, arrow, background, backgroundRedBottom,
          backgroundRedTop, backgroundTop, btnRecharge, contentLayout, groupReceiveFailed,
          groupWaiting, ivRechargeGift, layoutBuyTicket, receiveFailedBottomBig,
          receiveFailedBottomSmall, receiveFailedTop, rechargeGiftPag, spaceTop, tvBuyTicket,
          waitingText);
    }
    // Reached only through a break. getResourceName turns the failing id into its full resource
    // name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
