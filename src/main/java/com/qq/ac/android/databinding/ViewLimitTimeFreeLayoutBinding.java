/*
 * Binds one RelativeLayout-rooted layout by keeping direct references to its child views in final
 * fields, so callers reach them without their own lookups. Either inflate overload inflates the
 * layout resource and hands the root to bind. bind looks up each required child by id in a fixed
 * order, and on the first one it cannot find it throws a NullPointerException naming that id. Each
 * field is set once in the private constructor, which only bind calls, and the binding keeps no
 * state beyond these references.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.uistandard.text.T12TextView;

public final class ViewLimitTimeFreeLayoutBinding implements ViewBinding {
  /**
   * The inflated top-level view that getRoot returns; it is the same object as the public root
   * field.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout bottomBtnLeft;

  @NonNull
  public final ConstraintLayout bottomBtnRight;

  @NonNull
  public final LinearLayout bottomBtnView;

  @NonNull
  public final ImageView btnImageLeft;

  @NonNull
  public final ImageView btnImageRight;

  @NonNull
  public final ImageView btnReceiveWelfare;

  @NonNull
  public final T12TextView btnTextLeft;

  @NonNull
  public final T12TextView btnTextRight;

  @NonNull
  public final ConstraintLayout clHaveReceiveWelfareRoot;

  @NonNull
  public final ConstraintLayout clReceiveWelfareRoot;

  @NonNull
  public final ConstraintLayout commonHeader;

  @NonNull
  public final ImageView icTitleText;

  @NonNull
  public final LinearLayout layoutOneItems;

  @NonNull
  public final LinearLayout layoutTwoItems;

  /**
   * Not looked up by id: bind fills it by casting the root view itself, so it always refers to the
   * same RelativeLayout as rootView.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView tvLimitCardDay;

  @NonNull
  public final TextView tvLimitCardDayTips;

  @NonNull
  public final TextView tvLimitCardHourTips;

  @NonNull
  public final TextView tvLimitCardHours;

  @NonNull
  public final TextView tvLimitCardTips;

  @NonNull
  public final TextView tvLimitTitle;

  @NonNull
  public final TextView tvReceiveWelfareLimitTime;

  @NonNull
  public final TextView tvRule;

  /**
   * Private, so the only way to get an instance is through bind, and bind has already checked that
   * every argument is non-null.
   */
  private ViewLimitTimeFreeLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout bottomBtnLeft, @NonNull ConstraintLayout bottomBtnRight,
      @NonNull LinearLayout bottomBtnView, @NonNull ImageView btnImageLeft,
      @NonNull ImageView btnImageRight, @NonNull ImageView btnReceiveWelfare,
      @NonNull T12TextView btnTextLeft, @NonNull T12TextView btnTextRight,
      @NonNull ConstraintLayout clHaveReceiveWelfareRoot,
      @NonNull ConstraintLayout clReceiveWelfareRoot, @NonNull ConstraintLayout commonHeader,
      @NonNull ImageView icTitleText, @NonNull LinearLayout layoutOneItems,
      @NonNull LinearLayout layoutTwoItems, @NonNull RelativeLayout root,
      @NonNull TextView tvLimitCardDay, @NonNull TextView tvLimitCardDayTips,
      @NonNull TextView tvLimitCardHourTips, @NonNull TextView tvLimitCardHours,
      @NonNull TextView tvLimitCardTips, @NonNull TextView tvLimitTitle,
      @NonNull TextView tvReceiveWelfareLimitTime, @NonNull TextView tvRule) {
    this.rootView = rootView;
    this.bottomBtnLeft = bottomBtnLeft;
    this.bottomBtnRight = bottomBtnRight;
    this.bottomBtnView = bottomBtnView;
    this.btnImageLeft = btnImageLeft;
    this.btnImageRight = btnImageRight;
    this.btnReceiveWelfare = btnReceiveWelfare;
    this.btnTextLeft = btnTextLeft;
    this.btnTextRight = btnTextRight;
    this.clHaveReceiveWelfareRoot = clHaveReceiveWelfareRoot;
    this.clReceiveWelfareRoot = clReceiveWelfareRoot;
    this.commonHeader = commonHeader;
    this.icTitleText = icTitleText;
    this.layoutOneItems = layoutOneItems;
    this.layoutTwoItems = layoutTwoItems;
    this.root = root;
    this.tvLimitCardDay = tvLimitCardDay;
    this.tvLimitCardDayTips = tvLimitCardDayTips;
    this.tvLimitCardHourTips = tvLimitCardHourTips;
    this.tvLimitCardHours = tvLimitCardHours;
    this.tvLimitCardTips = tvLimitCardTips;
    this.tvLimitTitle = tvLimitTitle;
    this.tvReceiveWelfareLimitTime = tvReceiveWelfareLimitTime;
    this.tvRule = tvRule;
  }

  /**
   * Typed as RelativeLayout so callers can use RelativeLayout methods without a cast, while still
   * meeting the ViewBinding contract, which only asks for a View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no layout params from a parent and is
   * attached to nothing.
   */
  @NonNull
  public static ViewLimitTimeFreeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLimitTimeFreeLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params from it, but
    // attachToRoot is false so that attaching is left to the flag check below.
    View root = inflater.inflate(LayoutRes2.view_limit_time_free_layout, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws a
    // NullPointerException; the view is added before bind runs, so a failing bind leaves it in the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root view inflated elsewhere; that root must be a RelativeLayout, or the casts
   * further down throw ClassCastException.
   */
  @NonNull
  public static ViewLimitTimeFreeLayoutBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; when a lookup fails, break leaves the block with id still set
    // to that view's id, and the code after the block turns it into the error message.
    int id;
    // Lookups run in declaration order and stop at the first miss, so only the first missing view
    // is reported; for example, if btn_image_left is absent, id equals ViewIds.btn_image_left when
    // the block exits and no later id is checked.
    missingId: {
      id = ViewIds.bottom_btn_left;
      ConstraintLayout bottomBtnLeft = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnLeft == null) {
        break missingId;
      }

      id = ViewIds.bottom_btn_right;
      ConstraintLayout bottomBtnRight = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnRight == null) {
        break missingId;
      }

      id = ViewIds.bottom_btn_view;
      LinearLayout bottomBtnView = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnView == null) {
        break missingId;
      }

      id = ViewIds.btn_image_left;
      ImageView btnImageLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnImageLeft == null) {
        break missingId;
      }

      id = ViewIds.btn_image_right;
      ImageView btnImageRight = ViewBindings.findChildViewById(rootView, id);
      if (btnImageRight == null) {
        break missingId;
      }

      id = ViewIds.btn_receive_welfare;
      ImageView btnReceiveWelfare = ViewBindings.findChildViewById(rootView, id);
      if (btnReceiveWelfare == null) {
        break missingId;
      }

      id = ViewIds.btn_text_left;
      T12TextView btnTextLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnTextLeft == null) {
        break missingId;
      }

      id = ViewIds.btn_text_right;
      T12TextView btnTextRight = ViewBindings.findChildViewById(rootView, id);
      if (btnTextRight == null) {
        break missingId;
      }

      id = ViewIds.cl_have_receive_welfare_root;
      ConstraintLayout clHaveReceiveWelfareRoot = ViewBindings.findChildViewById(rootView, id);
      if (clHaveReceiveWelfareRoot == null) {
        break missingId;
      }

      id = ViewIds.cl_receive_welfare_root;
      ConstraintLayout clReceiveWelfareRoot = ViewBindings.findChildViewById(rootView, id);
      if (clReceiveWelfareRoot == null) {
        break missingId;
      }

      id = ViewIds.common_header;
      ConstraintLayout commonHeader = ViewBindings.findChildViewById(rootView, id);
      if (commonHeader == null) {
        break missingId;
      }

      id = ViewIds.ic_title_text;
      ImageView icTitleText = ViewBindings.findChildViewById(rootView, id);
      if (icTitleText == null) {
        break missingId;
      }

      id = ViewIds.layout_one_items;
      LinearLayout layoutOneItems = ViewBindings.findChildViewById(rootView, id);
      if (layoutOneItems == null) {
        break missingId;
      }

      id = ViewIds.layout_two_items;
      LinearLayout layoutTwoItems = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwoItems == null) {
        break missingId;
      }

      // The root field is the root view itself rather than a child, so no lookup or null check is
      // needed; a root that is not a RelativeLayout throws ClassCastException at this cast, before
      // the remaining lookups run.
      RelativeLayout root = (RelativeLayout) rootView;

      id = ViewIds.tv_limit_card_day;
      TextView tvLimitCardDay = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitCardDay == null) {
        break missingId;
      }

      id = ViewIds.tv_limit_card_day_tips;
      TextView tvLimitCardDayTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitCardDayTips == null) {
        break missingId;
      }

      id = ViewIds.tv_limit_card_hour_tips;
      TextView tvLimitCardHourTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitCardHourTips == null) {
        break missingId;
      }

      id = ViewIds.tv_limit_card_hours;
      TextView tvLimitCardHours = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitCardHours == null) {
        break missingId;
      }

      id = ViewIds.tv_limit_card_tips;
      TextView tvLimitCardTips = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitCardTips == null) {
        break missingId;
      }

      id = ViewIds.tv_limit_title;
      TextView tvLimitTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitTitle == null) {
        break missingId;
      }

      id = ViewIds.tv_receive_welfare_limit_time;
      TextView tvReceiveWelfareLimitTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiveWelfareLimitTime == null) {
        break missingId;
      }

      id = ViewIds.tv_rule;
      TextView tvRule = ViewBindings.findChildViewById(rootView, id);
      if (tvRule == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view, so all constructor arguments are
      // non-null.
      return new ViewLimitTimeFreeLayoutBinding((RelativeLayout) rootView, bottomBtnLeft,
          bottomBtnRight, bottomBtnView, btnImageLeft, btnImageRight, btnReceiveWelfare,
          btnTextLeft, btnTextRight, clHaveReceiveWelfareRoot, clReceiveWelfareRoot, commonHeader,
          icTitleText, layoutOneItems, layoutTwoItems, root, tvLimitCardDay, tvLimitCardDayTips,
          tvLimitCardHourTips, tvLimitCardHours, tvLimitCardTips, tvLimitTitle,
          tvReceiveWelfareLimitTime, tvRule);
    }
    // getResourceName gives the full package:type/entry name of the failed id, so the message says
    // which child is missing; it throws Resources.NotFoundException if the id has no resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
