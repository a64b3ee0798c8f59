/*
 * Binds the dialog_comic_reward layout, rooted in a ConstraintLayout, to ten typed child fields.
 * They include a header image, a RewardPagerView, a LoadingCat, a night-mode cover, a
 * RechargePrizeTopBar, a MonthTicketBuyView, a DqRechargeView, a bottom FrameLayout, a content
 * layout and a Space. The inflate overloads turn the layout into a view tree and delegate to bind.
 * bind resolves the ten children by id below the root and constructs the binding only when all are
 * present. The type of each app-specific view is checked only by the assignment of its lookup
 * result.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.comicreward.ui.MonthTicketBuyView;
import com.qq.ac.android.comicreward.ui.RewardPagerView;
import com.qq.ac.android.evrovik.dq.DqRechargeView;
import com.qq.ac.android.evrovik.view.RechargePrizeTopBar;
import com.qq.ac.android.view.LoadingCat;

public final class DialogComicRewardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomLayout;

  @NonNull
  public final MonthTicketBuyView buyView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView headerImageView;

  @NonNull
  public final LoadingCat loading;

  /**
   * Typed as plain View, so a view of any class under this id is accepted; this lookup can fail
   * only when the view is absent.
   */
  @NonNull
  public final View nightModeCover;

  @NonNull
  public final DqRechargeView payView;

  @NonNull
  public final RechargePrizeTopBar rechargePrizeTopBar;

  @NonNull
  public final RewardPagerView rewardPagerView;

  /**
   * The Space is still required: if the layout lacks it, bind throws the same missing-view
   * exception as for any other field.
   */
  @NonNull
  public final Space space;

  private DialogComicRewardBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomLayout, @NonNull MonthTicketBuyView buyView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView headerImageView,
      @NonNull LoadingCat loading, @NonNull View nightModeCover, @NonNull DqRechargeView payView,
      @NonNull RechargePrizeTopBar rechargePrizeTopBar,
      @NonNull RewardPagerView rewardPagerView, @NonNull Space space) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.buyView = buyView;
    this.contentLayout = contentLayout;
    this.headerImageView = headerImageView;
    this.loading = loading;
    this.nightModeCover = nightModeCover;
    this.payView = payView;
    this.rechargePrizeTopBar = rechargePrizeTopBar;
    this.rewardPagerView = rewardPagerView;
    this.space = space;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false): the root is built detached and without parent
   * layout parameters.
   */
  @NonNull
  public static DialogComicRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogComicRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root the inflated layout root rather than the parent, so bind receives
    // the right view. Attaching is done next only on request, and then parent must be non-null.
    View root = inflater.inflate(LayoutRes2.dialog_comic_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogComicRewardBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    // The lookups run in alphabetical id order, and the first absent one decides the reported
    // name.
    missingId: {
      id = ViewIds.bottom_layout;
      FrameLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ViewIds.buy_view;
      // A view under buy_view that is not a MonthTicketBuyView makes this assignment throw
      // ClassCastException, which bypasses the named missing-view message; the other custom types
      // behave alike.
      MonthTicketBuyView buyView = ViewBindings.findChildViewById(rootView, id);
      if (buyView == null) {
        break missingId;
      }

      id = ViewIds.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.header_image_view;
      ImageView headerImageView = ViewBindings.findChildViewById(rootView, id);
      if (headerImageView == null) {
        break missingId;
      }

      id = ViewIds.loading;
      LoadingCat loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = ViewIds.night_mode_cover;
      View nightModeCover = ViewBindings.findChildViewById(rootView, id);
      if (nightModeCover == null) {
        break missingId;
      }

      id = ViewIds.pay_view;
      DqRechargeView payView = ViewBindings.findChildViewById(rootView, id);
      if (payView == null) {
        break missingId;
      }

      id = ViewIds.recharge_prize_top_bar;
      RechargePrizeTopBar rechargePrizeTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rechargePrizeTopBar == null) {
        break missingId;
      }

      id = ViewIds.reward_pager_view;
      RewardPagerView rewardPagerView = ViewBindings.findChildViewById(rootView, id);
      if (rewardPagerView == null) {
        break missingId;
      }

      id = ViewIds.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // The root is cast only here, so a non-ConstraintLayout root is detected after all ten
      // children have been found.
      return new DialogComicRewardBinding((ConstraintLayout) rootView, bottomLayout, buyView,
          contentLayout, headerImageView, loading, nightModeCover, payView, rechargePrizeTopBar,
          rewardPagerView, space);
    }
    // Example: if every lookup through pay_view succeeds and recharge_prize_top_bar is absent, id
    // holds ViewIds.recharge_prize_top_bar when the block is left. The exception names that id,
    // and reward_pager_view and space are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
