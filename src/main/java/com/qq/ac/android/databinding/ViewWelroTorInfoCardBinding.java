/*
 * Binds an info card layout with a ConstraintLayout root and seventeen required children: six
 * custom WelroTor views, image and text views, and three nested containers. inflate builds the
 * tree and passes its root to bind. bind looks the children up one at a time in field order and
 * stops at the first that is absent. Only when every lookup succeeds does the private constructor
 * receive all seventeen views, so each final field is non-null for the binding's lifetime.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.uistandard.custom.welrotor.WelroTorHead;
import com.qq.ac.android.view.uistandard.custom.welrotor.WelroTorPayGiftView;
import com.qq.ac.android.view.uistandard.custom.welrotor.WelroTorPayListView;
import com.qq.ac.android.view.uistandard.custom.welrotor.WelroTorProtocol;
import com.qq.ac.android.view.uistandard.custom.welrotor.WelroTorUserInfoDiscountBg;

public final class ViewWelroTorInfoCardBinding implements ViewBinding {
  /**
   * Private root; getRoot returns it typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WelroTorPayGiftView activeGift;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final WelroTorUserInfoDiscountBg bgWelrotorDiscount;

  @NonNull
  public final LinearLayout discountCalContainer;

  @NonNull
  public final TextView discountCalDesc;

  @NonNull
  public final TextView discountPayBtn;

  /**
   * A nested ConstraintLayout. The id search covers every level beneath the root, so this view is
   * found even when it sits inside another container.
   */
  @NonNull
  public final ConstraintLayout discountPayContainer;

  @NonNull
  public final TextView discountPayTag;

  @NonNull
  public final TextView discountWelroTorPayBtn;

  @NonNull
  public final TextView discountWelroTorPayMoreBtn;

  @NonNull
  public final TextView discountWelroTorPayTag;

  @NonNull
  public final WelroTorHead head;

  @NonNull
  public final ImageView iconDiscount;

  @NonNull
  public final WelroTorProtocol openTips;

  @NonNull
  public final WelroTorProtocol protocolTips;

  @NonNull
  public final ConstraintLayout welroTorPayContainer;

  @NonNull
  public final WelroTorPayListView welroTorPayList;

  /**
   * Private, so a binding can be built only by bind after all seventeen lookups return non-null.
   * Arguments are positional, and several neighbours share a type, for example the four TextView
   * parameters from discountPayTag on. A swapped pair would still compile but wire the wrong views
   * to the fields.
   */
  private ViewWelroTorInfoCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull WelroTorPayGiftView activeGift, @NonNull ImageView bgIv,
      @NonNull WelroTorUserInfoDiscountBg bgWelrotorDiscount,
      @NonNull LinearLayout discountCalContainer, @NonNull TextView discountCalDesc,
      @NonNull TextView discountPayBtn, @NonNull ConstraintLayout discountPayContainer,
      @NonNull TextView discountPayTag, @NonNull TextView discountWelroTorPayBtn,
      @NonNull TextView discountWelroTorPayMoreBtn, @NonNull TextView discountWelroTorPayTag,
      @NonNull WelroTorHead head, @NonNull ImageView iconDiscount, @NonNull WelroTorProtocol openTips,
      @NonNull WelroTorProtocol protocolTips, @NonNull ConstraintLayout welroTorPayContainer,
      @NonNull WelroTorPayListView welroTorPayList) {
    this.rootView = rootView;
    this.activeGift = activeGift;
    this.bgIv = bgIv;
    this.bgWelrotorDiscount = bgWelrotorDiscount;
    this.discountCalContainer = discountCalContainer;
    this.discountCalDesc = discountCalDesc;
    this.discountPayBtn = discountPayBtn;
    this.discountPayContainer = discountPayContainer;
    this.discountPayTag = discountPayTag;
    this.discountWelroTorPayBtn = discountWelroTorPayBtn;
    this.discountWelroTorPayMoreBtn = discountWelroTorPayMoreBtn;
    this.discountWelroTorPayTag = discountWelroTorPayTag;
    this.head = head;
    this.iconDiscount = iconDiscount;
    this.openTips = openTips;
    this.protocolTips = protocolTips;
    this.welroTorPayContainer = welroTorPayContainer;
    this.welroTorPayList = welroTorPayList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWelroTorInfoCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWelroTorInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; the attach step that follows needs parent non-null
    // when attachToParent is true.
    View root = inflater.inflate(LayoutRes2.view_v_club_info_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWelroTorInfoCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = ViewIds.active_gift;
      // Every lookup below follows the same rule. A null result breaks out with id set to that
      // child, while a view of the wrong class throws ClassCastException on assignment instead.
      WelroTorPayGiftView activeGift = ViewBindings.findChildViewById(rootView, id);
      if (activeGift == null) {
        break missingId;
      }

      id = ViewIds.bg_iv;
      ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = ViewIds.bg_welrotor_discount;
      WelroTorUserInfoDiscountBg bgWelrotorDiscount = ViewBindings.findChildViewById(rootView, id);
      if (bgWelrotorDiscount == null) {
        break missingId;
      }

      id = ViewIds.discount_cal_container;
      LinearLayout discountCalContainer = ViewBindings.findChildViewById(rootView, id);
      if (discountCalContainer == null) {
        break missingId;
      }

      id = ViewIds.discount_cal_desc;
      TextView discountCalDesc = ViewBindings.findChildViewById(rootView, id);
      if (discountCalDesc == null) {
        break missingId;
      }

      id = ViewIds.discount_pay_btn;
      TextView discountPayBtn = ViewBindings.findChildViewById(rootView, id);
      if (discountPayBtn == null) {
        break missingId;
      }

      id = ViewIds.discount_pay_container;
      // Same class as the root and as welroTorPayContainer; only its id sets it apart, so the
      // layout must give this container its own distinct id.
      ConstraintLayout discountPayContainer = ViewBindings.findChildViewById(rootView, id);
      if (discountPayContainer == null) {
        break missingId;
      }

      id = ViewIds.discount_pay_tag;
      TextView discountPayTag = ViewBindings.findChildViewById(rootView, id);
      if (discountPayTag == null) {
        break missingId;
      }

      id = ViewIds.discount_v_club_pay_btn;
      TextView discountWelroTorPayBtn = ViewBindings.findChildViewById(rootView, id);
      if (discountWelroTorPayBtn == null) {
        break missingId;
      }

      id = ViewIds.discount_v_club_pay_more_btn;
      TextView discountWelroTorPayMoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (discountWelroTorPayMoreBtn == null) {
        break missingId;
      }

      id = ViewIds.discount_v_club_pay_tag;
      TextView discountWelroTorPayTag = ViewBindings.findChildViewById(rootView, id);
      if (discountWelroTorPayTag == null) {
        break missingId;
      }

      id = ViewIds.head;
      WelroTorHead head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = ViewIds.icon_discount;
      ImageView iconDiscount = ViewBindings.findChildViewById(rootView, id);
      if (iconDiscount == null) {
        break missingId;
      }

      // open_tips and protocol_tips are both WelroTorProtocol. They are told apart only by id, so
      // each id must exist separately in the layout.
      id = ViewIds.open_tips;
      WelroTorProtocol openTips = ViewBindings.findChildViewById(rootView, id);
      if (openTips == null) {
        break missingId;
      }

      id = ViewIds.protocol_tips;
      WelroTorProtocol protocolTips = ViewBindings.findChildViewById(rootView, id);
      if (protocolTips == null) {
        break missingId;
      }

      id = ViewIds.v_club_pay_container;
      ConstraintLayout welroTorPayContainer = ViewBindings.findChildViewById(rootView, id);
      if (welroTorPayContainer == null) {
        break missingId;
      }

      id = ViewIds.v_club_pay_list;
      WelroTorPayListView welroTorPayList = ViewBindings.findChildViewById(rootView, id);
      if (welroTorPayList == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the root cast throws ClassCastException
      // if the layout's root is not a ConstraintLayout.
      return new ViewWelroTorInfoCardBinding((ConstraintLayout) rootView, activeGift, bgIv,
          bgWelrotorDiscount, discountCalContainer, discountCalDesc, discountPayBtn,
          discountPayContainer, discountPayTag, discountWelroTorPayBtn, discountWelroTorPayMoreBtn,
          discountWelroTorPayTag, head, iconDiscount, openTips, protocolTips, welroTorPayContainer,
          welroTorPayList);
    }
    // Example: if the layout lacked both icon_discount and protocol_tips, the checks stop at
    // icon_discount, the thirteenth lookup. The message names icon_discount, and the last four
    // children are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
