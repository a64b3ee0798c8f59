/*
 * Collects the many icons, labels, dividers and container views of the chapter topic top bar into
 * one binding. The layout is inflated directly into a required parent, and the parent itself
 * becomes the binding root. bind then resolves twenty-one child IDs in a fixed sequence. It
 * returns only when every one is found; otherwise it throws an exception naming the first that is
 * missing. Several containers and dividers are typed as plain View, so their concrete class in the
 * layout can change without touching this code.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.MultiHeadView;

import java.util.Objects;

public final class ViewChapterTopicTopBinding implements ViewBinding {
  /**
   * When built via inflate, this is the parent passed in, so getRoot returns the caller's
   * container instead of a layout-owned view.
   */
  @NonNull
  private final View rootView;

  /**
   * Declared as View, so any view class carrying card_layout satisfies the lookup. The same
   * applies to favoriteLayout, the three dividers, praiseLayout and rewardLayout.
   */
  @NonNull
  public final View cardLayout;

  @NonNull
  public final View favoriteLayout;

  @NonNull
  public final View firstDivider;

  /**
   * Unlike the plain-View fields, this lookup's result must be a ConstraintLayout, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout flagLayout;

  @NonNull
  public final ImageView ivCard;

  @NonNull
  public final ImageView ivCardNewFlag;

  @NonNull
  public final ImageView ivFavorite;

  @NonNull
  public final ImageView ivPraise;

  @NonNull
  public final ImageView ivReward;

  @NonNull
  public final ImageView ivRewardArrow;

  @NonNull
  public final MultiHeadView multiHeadView;

  @NonNull
  public final View praiseLayout;

  @NonNull
  public final View rewardLayout;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final Space spaceReward;

  @NonNull
  public final View thirdDivider;

  @NonNull
  public final TextView tvCard;

  @NonNull
  public final TextView tvCardViewFlag;

  @NonNull
  public final TextView tvFavorite;

  @NonNull
  public final TextView tvPraise;

  @NonNull
  public final TextView tvReward;

  private ViewChapterTopicTopBinding(@NonNull View rootView, @NonNull View cardLayout,
      @NonNull View favoriteLayout, @NonNull View firstDivider,
      @NonNull ConstraintLayout flagLayout, @NonNull ImageView ivCard,
      @NonNull ImageView ivCardNewFlag, @NonNull ImageView ivFavorite,
      @NonNull ImageView ivPraise, @NonNull ImageView ivReward,
      @NonNull ImageView ivRewardArrow, @NonNull MultiHeadView multiHeadView,
      @NonNull View praiseLayout, @NonNull View rewardLayout, @NonNull View secondDivider,
      @NonNull Space spaceReward, @NonNull View thirdDivider, @NonNull TextView tvCard,
      @NonNull TextView tvCardViewFlag, @NonNull TextView tvFavorite, @NonNull TextView tvPraise,
      @NonNull TextView tvReward) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.favoriteLayout = favoriteLayout;
    this.firstDivider = firstDivider;
    this.flagLayout = flagLayout;
    this.ivCard = ivCard;
    this.ivCardNewFlag = ivCardNewFlag;
    this.ivFavorite = ivFavorite;
    this.ivPraise = ivPraise;
    this.ivReward = ivReward;
    this.ivRewardArrow = ivRewardArrow;
    this.multiHeadView = multiHeadView;
    this.praiseLayout = praiseLayout;
    this.rewardLayout = rewardLayout;
    this.secondDivider = secondDivider;
    this.spaceReward = spaceReward;
    this.thirdDivider = thirdDivider;
    this.tvCard = tvCard;
    this.tvCardViewFlag = tvCardViewFlag;
    this.tvFavorite = tvFavorite;
    this.tvPraise = tvPraise;
    this.tvReward = tvReward;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChapterTopicTopBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with message "parent" on null, since the layout's views can only be attached to a
    // real container.
    Objects.requireNonNull(parent, "parent");
    // Inflating with a non-null parent attaches the layout's views to it. That is why bind is then
    // run on parent rather than on a returned view.
    inflater.inflate(LayoutRes2.view_chapter_topic_top, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewChapterTopicTopBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be named in the exception.
    int id;
    // The order of lookups decides which ID is reported. For example, if iv_card and tv_reward are
    // both absent, iv_card is checked first and the exception names it.
    missingId: {
      id = ViewIds.card_layout;
      // The typed lookup result is checked against the declared variable type on assignment. A
      // view of the wrong class throws ClassCastException, not the missing-ID exception.
      View cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = ViewIds.favorite_layout;
      View favoriteLayout = ViewBindings.findChildViewById(rootView, id);
      if (favoriteLayout == null) {
        break missingId;
      }

      id = ViewIds.first_divider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = ViewIds.flag_layout;
      ConstraintLayout flagLayout = ViewBindings.findChildViewById(rootView, id);
      if (flagLayout == null) {
        break missingId;
      }

      id = ViewIds.iv_card;
      ImageView ivCard = ViewBindings.findChildViewById(rootView, id);
      if (ivCard == null) {
        break missingId;
      }

      id = ViewIds.iv_card_new_flag;
      ImageView ivCardNewFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivCardNewFlag == null) {
        break missingId;
      }

      id = ViewIds.iv_favorite;
      ImageView ivFavorite = ViewBindings.findChildViewById(rootView, id);
      if (ivFavorite == null) {
        break missingId;
      }

      id = ViewIds.iv_praise;
      ImageView ivPraise = ViewBindings.findChildViewById(rootView, id);
      if (ivPraise == null) {
        break missingId;
      }

      id = ViewIds.iv_reward;
      ImageView ivReward = ViewBindings.findChildViewById(rootView, id);
      if (ivReward == null) {
        break missingId;
      }

      id = ViewIds.iv_reward_arrow;
      ImageView ivRewardArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardArrow == null) {
        break missingId;
      }

      id = ViewIds.multi_head_view;
      MultiHeadView multiHeadView = ViewBindings.findChildViewById(rootView, id);
      if (multiHeadView == null) {
        break missingId;
      }

      id = ViewIds.praise_layout;
      View praiseLayout = ViewBindings.findChildViewById(rootView, id);
      if (praiseLayout == null) {
        break missingId;
      }

      id = ViewIds.reward_layout;
      View rewardLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewardLayout == null) {
        break missingId;
      }

      id = ViewIds.second_divider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = ViewIds.space_reward;
      // Must resolve to an android.widget.Space, so a different widget with this ID fails the
      // cast.
      Space spaceReward = ViewBindings.findChildViewById(rootView, id);
      if (spaceReward == null) {
        break missingId;
      }

      id = ViewIds.third_divider;
      View thirdDivider = ViewBindings.findChildViewById(rootView, id);
      if (thirdDivider == null) {
        break missingId;
      }

      id = ViewIds.tv_card;
      TextView tvCard = ViewBindings.findChildViewById(rootView, id);
      if (tvCard == null) {
        break missingId;
      }

      id = ViewIds.tv_card_view_flag;
      TextView tvCardViewFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvCardViewFlag == null) {
        break missingId;
      }

      id = ViewIds.tv_favorite;
      TextView tvFavorite = ViewBindings.findChildViewById(rootView, id);
      if (tvFavorite == null) {
        break missingId;
      }

      id = ViewIds.tv_praise;
      TextView tvPraise = ViewBindings.findChildViewById(rootView, id);
      if (tvPraise == null) {
        break missingId;
      }

      id = ViewIds.tv_reward;
      TextView tvReward = ViewBindings.findChildViewById(rootView, id);
      if (tvReward == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups are non-null. The binding therefore never holds
      // a null field.
      return new ViewChapterTopicTopBinding(rootView, cardLayout, favoriteLayout, firstDivider,
          flagLayout, ivCard, ivCardNewFlag, ivFavorite, ivPraise, ivReward, ivRewardArrow,
          multiHeadView, praiseLayout, rewardLayout, secondDivider, spaceReward, thirdDivider,
          tvCard, tvCardViewFlag, tvFavorite, tvPraise, tvReward);
    }
    // Only the break path gets here. id still holds the ID whose lookup failed, and its resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
