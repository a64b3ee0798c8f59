/*
 * Binds a constraint-layout reward panel with thirteen required children: two images, three nested
 * constraint layouts, a RecyclerView and seven text views. inflate builds the tree and forwards
 * its root to bind, which resolves every id in turn and stops at the first one missing. Only when
 * all thirteen are found does it call the private constructor, so every public field of a returned
 * binding is non-null. Fields are final, so callers reach the same views for as long as they keep
 * the binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;

/**
 * Interact with views contained in R.layout.layout_blind_box_reward.
 */
public final class LayoutBlindBoxRewardBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot as a ConstraintLayout so callers can use it without
   * casting.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final ImageView bannerTag;

  /**
   * btnLayout, oneBtn and tenBtn are ConstraintLayout containers rather than Button widgets; their
   * count and text views are separate fields, so each label is updated on its own view.
   */
  @NonNull
  public final ConstraintLayout btnLayout;

  @NonNull
  public final ConstraintLayout oneBtn;

  @NonNull
  public final TextView oneBtnCount;

  @NonNull
  public final TextView oneBtnText;

  /**
   * Held as a RecyclerView, so the caller must give it a layout manager and adapter before it
   * shows any rows.
   */
  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final ConstraintLayout tenBtn;

  @NonNull
  public final TextView tenBtnCount;

  @NonNull
  public final TextView tenBtnText;

  @NonNull
  public final TextView ticketCount;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView unSelectBtn;

  /**
   * Fourteen parameters in field order; bind must pass them in this exact sequence, since several
   * share the TextView type and a swap would still compile.
   */
  private LayoutBlindBoxRewardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView banner,
      @NonNull ImageView bannerTag, @NonNull ConstraintLayout btnLayout,
      @NonNull ConstraintLayout oneBtn, @NonNull TextView oneBtnCount,
      @NonNull TextView oneBtnText, @NonNull RecyclerView recycleView,
      @NonNull ConstraintLayout tenBtn, @NonNull TextView tenBtnCount,
      @NonNull TextView tenBtnText, @NonNull TextView ticketCount, @NonNull TextView tip,
      @NonNull TextView unSelectBtn) {
    this.rootView = rootView;
    this.banner = banner;
    this.bannerTag = bannerTag;
    this.btnLayout = btnLayout;
    this.oneBtn = oneBtn;
    this.oneBtnCount = oneBtnCount;
    this.oneBtnText = oneBtnText;
    this.recycleView = recycleView;
    this.tenBtn = tenBtn;
    this.tenBtnCount = tenBtnCount;
    this.tenBtnText = tenBtnText;
    this.ticketCount = ticketCount;
    this.tip = tip;
    this.unSelectBtn = unSelectBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBlindBoxRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is built detached and gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBlindBoxRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; attachToParent true adds the root by hand, so it needs a
    // non-null parent.
    View root = inflater.inflate(LayoutRes2.layout_blind_box_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBlindBoxRewardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes id first, so after any break id still holds the failing id; if
    // ticket_count and tip are both missing, only ticket_count is reported because the search
    // stops there.
    missingId: {
      id = ViewIds.banner;
      ImageView banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = ViewIds.banner_tag;
      ImageView bannerTag = ViewBindings.findChildViewById(rootView, id);
      if (bannerTag == null) {
        break missingId;
      }

      id = ViewIds.btn_layout;
      ConstraintLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = ViewIds.one_btn;
      ConstraintLayout oneBtn = ViewBindings.findChildViewById(rootView, id);
      if (oneBtn == null) {
        break missingId;
      }

      id = ViewIds.one_btn_count;
      TextView oneBtnCount = ViewBindings.findChildViewById(rootView, id);
      if (oneBtnCount == null) {
        break missingId;
      }

      id = ViewIds.one_btn_text;
      TextView oneBtnText = ViewBindings.findChildViewById(rootView, id);
      if (oneBtnText == null) {
        break missingId;
      }

      // The field name recycleView comes from the recycle_view id; the spelling must match the
      // layout's id for the lookup to succeed.
      id = ViewIds.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = ViewIds.ten_btn;
      ConstraintLayout tenBtn = ViewBindings.findChildViewById(rootView, id);
      if (tenBtn == null) {
        break missingId;
      }

      id = ViewIds.ten_btn_count;
      TextView tenBtnCount = ViewBindings.findChildViewById(rootView, id);
      if (tenBtnCount == null) {
        break missingId;
      }

      id = ViewIds.ten_btn_text;
      TextView tenBtnText = ViewBindings.findChildViewById(rootView, id);
      if (tenBtnText == null) {
        break missingId;
      }

      id = ViewIds.ticket_count;
      TextView ticketCount = ViewBindings.findChildViewById(rootView, id);
      if (ticketCount == null) {
        break missingId;
      }

      id = ViewIds.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = ViewIds.un_select_btn;
      TextView unSelectBtn = ViewBindings.findChildViewById(rootView, id);
      if (unSelectBtn == null) {
        break missingId;
      }

      // The argument order mirrors the constructor's parameter list, and the cast requires a
      // ConstraintLayout root.
      return new LayoutBlindBoxRewardBinding((ConstraintLayout) rootView, banner, bannerTag,
          btnLayout, oneBtn, oneBtnCount, oneBtnText, recycleView, tenBtn, tenBtnCount, tenBtnText,
          ticketCount, tip, unSelectBtn);
    }
    // getResourceName turns the stored int back into a readable resource name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
