/*
 * Binds a ConstraintLayout-rooted layout to typed fields for one confirm TextView, two ImageViews
 * and two more TextViews. inflate builds the view tree, optionally adds it to a parent and passes
 * it to bind. bind walks five ids in a fixed order. It either returns a fully filled instance or
 * throws, naming the first missing id. Callers read the children from the public fields and the
 * root from getRoot.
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

public final class DialogBenefitBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnBenefitConfirm;

  @NonNull
  public final ImageView ivBenefitBg;

  @NonNull
  public final ImageView ivBenefitReward;

  @NonNull
  public final TextView tvBenefitDesc;

  @NonNull
  public final TextView tvBenefitTitle;

  /**
   * The constructor is private, so the only ways to get an instance are bind and the inflate
   * overloads that call it. bind has null-checked every argument first.
   */
  private DialogBenefitBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnBenefitConfirm, @NonNull ImageView ivBenefitBg,
      @NonNull ImageView ivBenefitReward, @NonNull TextView tvBenefitDesc,
      @NonNull TextView tvBenefitTitle) {
    this.rootView = rootView;
    this.btnBenefitConfirm = btnBenefitConfirm;
    this.ivBenefitBg = ivBenefitBg;
    this.ivBenefitReward = ivBenefitReward;
    this.tvBenefitDesc = tvBenefitDesc;
    this.tvBenefitTitle = tvBenefitTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBenefitBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBenefitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false whatever the caller passed, so the return value is the layout root
    // that bind expects.
    View root = inflater.inflate(LayoutRes2.dialog_benefit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBenefitBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each id is stored before its lookup, so a break leaves the missing view's id in place. With
    // all five views absent, btn_benefit_confirm is the one reported.
    missingId: {
      id = ViewIds.btn_benefit_confirm;
      TextView btnBenefitConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnBenefitConfirm == null) {
        break missingId;
      }

      id = ViewIds.iv_benefit_bg;
      ImageView ivBenefitBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBenefitBg == null) {
        break missingId;
      }

      id = ViewIds.iv_benefit_reward;
      ImageView ivBenefitReward = ViewBindings.findChildViewById(rootView, id);
      if (ivBenefitReward == null) {
        break missingId;
      }

      id = ViewIds.tv_benefit_desc;
      TextView tvBenefitDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefitDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_benefit_title;
      TextView tvBenefitTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefitTitle == null) {
        break missingId;
      }

      return new DialogBenefitBinding((ConstraintLayout) rootView, btnBenefitConfirm, ivBenefitBg,
          ivBenefitReward, tvBenefitDesc, tvBenefitTitle);
    }
    // Every failure lands here; a successful pass returns inside the block and never reaches this
    // line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
