/*
 * Holds typed references to the views of the layout_read_pay layout, whose root must be a
 * MotionLayout. A caller either inflates that layout with inflate, which then calls bind, or
 * passes an already inflated tree straight to bind. bind looks up each required child by id in a
 * fixed order and throws on the first one it cannot find. Only after every lookup succeeds does it
 * build the binding through the private constructor, so an instance never holds a null view. The
 * child with id read_pay_layout is wrapped in its own nested binding rather than kept as a plain
 * view.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutIds;
import com.qq.ac.android.evrovik.discountcard.ui.DiscountCardListView;
import com.qq.ac.android.evrovik.dq.DqRechargeView;
import com.qq.ac.android.evrovik.view.RechargePrizeTopBar;
import com.qq.ac.android.view.themeview.TScanTextView;

import org.libpag.PAGView;

/**
 * Every field is final and is set once in the private constructor, so a binding's references never
 * change after bind returns.
 */
public final class LayoutEvroVikBinding implements ViewBinding {
  /**
   * Same object as the public root field; getRoot returns this one to meet the ViewBinding
   * contract.
   */
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final View clickFreeze;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final FrameLayout discountCard;

  @NonNull
  public final ImageView discountCardImg;

  @NonNull
  public final TScanTextView discountCount;

  @NonNull
  public final TextView discountDesc;

  @NonNull
  public final ConstraintLayout discountGift;

  /**
   * A ConstraintLayout Group has no children of its own; it applies its visibility to the views it
   * references, so hiding it hides all of them together.
   */
  @NonNull
  public final Group discountGiftGroup;

  @NonNull
  public final LottieAnimationView discountGiftLottie;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView discountTitle;

  @NonNull
  public final TextView discountTitle2;

  @NonNull
  public final DiscountCardListView discountTypeList;

  @NonNull
  public final DqRechargeView dqRechargeView;

  @NonNull
  public final ImageView eventPic;

  @NonNull
  public final RelativeLayout headLayout;

  @NonNull
  public final TextView headMsg;

  @NonNull
  public final TextView headMsgWithBg;

  @NonNull
  public final ImageView headPic;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final PAGView pagView;

  @NonNull
  public final View point;

  /**
   * A nested binding rather than a view, built by LayoutEvroVikContentBinding.bind over the view
   * with id read_pay_layout; that view's children are reached through this object.
   */
  @NonNull
  public final LayoutEvroVikContentBinding evroVikLayout;

  @NonNull
  public final RechargePrizeTopBar rechargePrizeTopBar;

  /**
   * Same MotionLayout as rootView, taken by casting the root rather than by an id lookup.
   */
  @NonNull
  public final MotionLayout root;

  @NonNull
  public final Space space;

  @NonNull
  public final ConstraintLayout topLayout;

  /**
   * These four fields point at the stubs themselves. ViewStub.inflate removes a stub from the
   * hierarchy and puts its layout in its place, so after that the field refers to a detached stub,
   * and the inflated view must be taken from inflate's return value.
   */
  @NonNull
  public final ViewStub viewStubFreeCoupon;

  @NonNull
  public final ViewStub viewStubLimitCard;

  @NonNull
  public final ViewStub viewStubPrivilegeInfo;

  @NonNull
  public final ViewStub viewStubRechargeGift;

  /**
   * Private, so bind is the only way to build an instance, and every argument has already been
   * checked for null by the time it arrives here.
   */
  private LayoutEvroVikBinding(@NonNull MotionLayout rootView, @NonNull View clickFreeze,
      @NonNull FrameLayout contentLayout, @NonNull FrameLayout discountCard,
      @NonNull ImageView discountCardImg, @NonNull TScanTextView discountCount,
      @NonNull TextView discountDesc, @NonNull ConstraintLayout discountGift,
      @NonNull Group discountGiftGroup, @NonNull LottieAnimationView discountGiftLottie,
      @NonNull TextView discountText, @NonNull TextView discountTitle,
      @NonNull TextView discountTitle2, @NonNull DiscountCardListView discountTypeList,
      @NonNull DqRechargeView dqRechargeView, @NonNull ImageView eventPic,
      @NonNull RelativeLayout headLayout, @NonNull TextView headMsg,
      @NonNull TextView headMsgWithBg, @NonNull ImageView headPic, @NonNull LinearLayout mainLayout,
      @NonNull PAGView pagView, @NonNull View point, @NonNull LayoutEvroVikContentBinding evroVikLayout,
      @NonNull RechargePrizeTopBar rechargePrizeTopBar, @NonNull MotionLayout root,
      @NonNull Space space, @NonNull ConstraintLayout topLayout,
      @NonNull ViewStub viewStubFreeCoupon, @NonNull ViewStub viewStubLimitCard,
      @NonNull ViewStub viewStubPrivilegeInfo, @NonNull ViewStub viewStubRechargeGift) {
    this.rootView = rootView;
    this.clickFreeze = clickFreeze;
    this.contentLayout = contentLayout;
    this.discountCard = discountCard;
    this.discountCardImg = discountCardImg;
    this.discountCount = discountCount;
    this.discountDesc = discountDesc;
    this.discountGift = discountGift;
    this.discountGiftGroup = discountGiftGroup;
    this.discountGiftLottie = discountGiftLottie;
    this.discountText = discountText;
    this.discountTitle = discountTitle;
    this.discountTitle2 = discountTitle2;
    this.discountTypeList = discountTypeList;
    this.dqRechargeView = dqRechargeView;
    this.eventPic = eventPic;
    this.headLayout = headLayout;
    this.headMsg = headMsg;
    this.headMsgWithBg = headMsgWithBg;
    this.headPic = headPic;
    this.mainLayout = mainLayout;
    this.pagView = pagView;
    this.point = point;
    this.evroVikLayout = evroVikLayout;
    this.rechargePrizeTopBar = rechargePrizeTopBar;
    this.root = root;
    this.space = space;
    this.topLayout = topLayout;
    this.viewStubFreeCoupon = viewStubFreeCoupon;
    this.viewStubLimitCard = viewStubLimitCard;
    this.viewStubPrivilegeInfo = viewStubPrivilegeInfo;
    this.viewStubRechargeGift = viewStubRechargeGift;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container; the caller
   * supplies them when adding it.
   */
  @NonNull
  public static LayoutEvroVikBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static LayoutEvroVikBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for parent while the attach
    // step is left to the explicit addView below; bind runs on the same root either way.
    View root = inflater.inflate(LayoutIds.layout_read_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Inflates nothing, so it also works on a tree inflated elsewhere, provided the root is a
   * MotionLayout that contains every id listed below.
   */
  @NonNull
  public static LayoutEvroVikBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is set before each lookup, so when a lookup returns null and the break runs, id still
      // names the missing view; if click_freeze and content_layout exist but discount_card does
      // not, the block exits with id equal to ViewIds.discount_card.
      id = ViewIds.click_freeze;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself. The
      // result is cast to the declared type on assignment, so an id that belongs to a different
      // widget class fails here with ClassCastException instead of the missing-view message.
      View clickFreeze = ViewBindings.findChildViewById(rootView, id);
      if (clickFreeze == null) {
        break missingId;
      }

      id = ViewIds.content_layout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.discount_card;
      FrameLayout discountCard = ViewBindings.findChildViewById(rootView, id);
      if (discountCard == null) {
        break missingId;
      }

      id = ViewIds.discount_card_img;
      ImageView discountCardImg = ViewBindings.findChildViewById(rootView, id);
      if (discountCardImg == null) {
        break missingId;
      }

      id = ViewIds.discount_count;
      TScanTextView discountCount = ViewBindings.findChildViewById(rootView, id);
      if (discountCount == null) {
        break missingId;
      }

      id = ViewIds.discount_desc;
      TextView discountDesc = ViewBindings.findChildViewById(rootView, id);
      if (discountDesc == null) {
        break missingId;
      }

      id = ViewIds.discount_gift;
      ConstraintLayout discountGift = ViewBindings.findChildViewById(rootView, id);
      if (discountGift == null) {
        break missingId;
      }

      id = ViewIds.discount_gift_group;
      Group discountGiftGroup = ViewBindings.findChildViewById(rootView, id);
      if (discountGiftGroup == null) {
        break missingId;
      }

      id = ViewIds.discount_gift_lottie;
      LottieAnimationView discountGiftLottie = ViewBindings.findChildViewById(rootView, id);
      if (discountGiftLottie == null) {
        break missingId;
      }

      id = ViewIds.discount_text;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = ViewIds.discount_title;
      TextView discountTitle = ViewBindings.findChildViewById(rootView, id);
      if (discountTitle == null) {
        break missingId;
      }

      id = ViewIds.discount_title2;
      TextView discountTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (discountTitle2 == null) {
        break missingId;
      }

      id = ViewIds.discount_type_list;
      DiscountCardListView discountTypeList = ViewBindings.findChildViewById(rootView, id);
      if (discountTypeList == null) {
        break missingId;
      }

      id = ViewIds.dq_recharge_view;
      DqRechargeView dqRechargeView = ViewBindings.findChildViewById(rootView, id);
      if (dqRechargeView == null) {
        break missingId;
      }

      id = ViewIds.event_pic;
      ImageView eventPic = ViewBindings.findChildViewById(rootView, id);
      if (eventPic == null) {
        break missingId;
      }

      id = ViewIds.head_layout;
      RelativeLayout headLayout = ViewBindings.findChildViewById(rootView, id);
      if (headLayout == null) {
        break missingId;
      }

      id = ViewIds.head_msg;
      TextView headMsg = ViewBindings.findChildViewById(rootView, id);
      if (headMsg == null) {
        break missingId;
      }

      id = ViewIds.head_msg_with_bg;
      TextView headMsgWithBg = ViewBindings.findChildViewById(rootView, id);
      if (headMsgWithBg == null) {
        break missingId;
      }

      id = ViewIds.head_pic;
      ImageView headPic = ViewBindings.findChildViewById(rootView, id);
      if (headPic == null) {
        break missingId;
      }

      id = ViewIds.main_layout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = ViewIds.pag_view;
      PAGView pagView = ViewBindings.findChildViewById(rootView, id);
      if (pagView == null) {
        break missingId;
      }

      id = ViewIds.point;
      View point = ViewBindings.findChildViewById(rootView, id);
      if (point == null) {
        break missingId;
      }

      id = ViewIds.read_pay_layout;
      View evroVikLayout = ViewBindings.findChildViewById(rootView, id);
      if (evroVikLayout == null) {
        break missingId;
      }
      // The nested bind does its own checks on the children of evroVikLayout; if one of them
      // fails, its exception leaves this method before the remaining ids here are examined.
      LayoutEvroVikContentBinding binding_evroVikLayout = LayoutEvroVikContentBinding.bind(evroVikLayout);

      id = ViewIds.recharge_prize_top_bar;
      RechargePrizeTopBar rechargePrizeTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rechargePrizeTopBar == null) {
        break missingId;
      }

      // Needs no lookup and cannot yield null, but throws ClassCastException when rootView is not
      // a MotionLayout; it runs before the remaining lookups, so a wrong root type is reported
      // this way even when later ids are also missing.
      MotionLayout root = (MotionLayout) rootView;

      id = ViewIds.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = ViewIds.top_layout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = ViewIds.view_stub_free_coupon;
      ViewStub viewStubFreeCoupon = ViewBindings.findChildViewById(rootView, id);
      if (viewStubFreeCoupon == null) {
        break missingId;
      }

      id = ViewIds.view_stub_limit_card;
      ViewStub viewStubLimitCard = ViewBindings.findChildViewById(rootView, id);
      if (viewStubLimitCard == null) {
        break missingId;
      }

      id = ViewIds.view_stub_privilege_info;
      ViewStub viewStubPrivilegeInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewStubPrivilegeInfo == null) {
        break missingId;
      }

      id = ViewIds.view_stub_recharge_gift;
      ViewStub viewStubRechargeGift = ViewBindings.findChildViewById(rootView, id);
      if (viewStubRechargeGift == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; rootView goes in twice, as the private rootView
      // and as the already cast root.
      return new LayoutEvroVikBinding((MotionLayout) rootView, clickFreeze, contentLayout,
          discountCard, discountCardImg, discountCount, discountDesc, discountGift,
          discountGiftGroup, discountGiftLottie, discountText, discountTitle, discountTitle2,
          discountTypeList, dqRechargeView, eventPic, headLayout, headMsg, headMsgWithBg, headPic,
          mainLayout, pagView, point, binding_evroVikLayout, rechargePrizeTopBar, root, space,
          topLayout, viewStubFreeCoupon, viewStubLimitCard, viewStubPrivilegeInfo,
          viewStubRechargeGift);
    }
    // Runs only after a break; getResourceName turns the numeric id into its package:type/name
    // form, so the message names the missing view instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
