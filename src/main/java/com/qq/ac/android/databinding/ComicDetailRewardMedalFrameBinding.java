/*
 * Binds thirty-two child views of one layout to typed public fields, so callers can reach them
 * without repeated id lookups. The inflate overloads build the tree from
 * LayoutIds.comic_detail_reward_medal_frame and pass its root to bind, which also serves trees
 * inflated elsewhere. bind resolves the children by id one after another, in the same order as the
 * fields are declared, and reaches the private constructor only when every one is found. The first
 * absent id ends the search and is named in a NullPointerException, so a partly matching layout
 * never yields an instance.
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

import com.qq.ac.android.LayoutIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.HeadRankView;
import com.qq.ac.android.view.RoundImageView;

import org.libpag.PAGView;

public final class ComicDetailRewardMedalFrameBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot. Unlike itemMt and itemRank in the other bindings, no
   * public field refers to it, since bind passes the root only as the first constructor argument.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView competitionButton;

  @NonNull
  public final ConstraintLayout competitionLayout;

  @NonNull
  public final PAGView competitionPag;

  @NonNull
  public final ConstraintLayout competitionPro;

  @NonNull
  public final TextView competitionTime;

  @NonNull
  public final ImageView competitionWinnerBg;

  /**
   * Typed as plain View, so bind accepts any view class carrying competition_winner_frame, and
   * callers get only View methods without casting.
   */
  @NonNull
  public final View competitionWinnerFrame;

  @NonNull
  public final ConstraintLayout competitionWinnerLayout;

  @NonNull
  public final TextView competitionWinnerName;

  @NonNull
  public final RoundImageView competitionWinnerPic;

  @NonNull
  public final ImageView cpmpetitionCursor;

  @NonNull
  public final TextView leftPercent;

  /**
   * leftPercentBg, leftPro, rightPercentBg and rightPro are likewise plain View fields, so their
   * lookups cannot fail on class, only on absence.
   */
  @NonNull
  public final View leftPercentBg;

  @NonNull
  public final View leftPro;

  @NonNull
  public final ImageView monthTicketEmptyIcon;

  @NonNull
  public final ConstraintLayout monthTicketEmptyLayout;

  @NonNull
  public final TextView monthTicketEmptyText;

  /**
   * monthTicketHeadRank and rewardHeadRank share the HeadRankView type but come from different
   * ids, and a view carries one id, so they are always two distinct views.
   */
  @NonNull
  public final HeadRankView monthTicketHeadRank;

  @NonNull
  public final ConstraintLayout monthTicketLayout;

  @NonNull
  public final ImageView monthTicketTitleIv;

  @NonNull
  public final TextView monthTicketTitleTv;

  @NonNull
  public final ImageView rewardEmptyIcon;

  /**
   * The reward and month-ticket empty-state layouts, with their icons and texts, are separate
   * views resolved independently; a layout must contain both sets for bind to succeed.
   */
  @NonNull
  public final ConstraintLayout rewardEmptyLayout;

  @NonNull
  public final TextView rewardEmptyText;

  @NonNull
  public final HeadRankView rewardHeadRank;

  @NonNull
  public final ConstraintLayout rewardLayout;

  @NonNull
  public final ImageView rewardMedalTitleIv;

  @NonNull
  public final TextView rewardMedalTitleTv;

  @NonNull
  public final ConstraintLayout rewardRankLayout;

  @NonNull
  public final TextView rightPercent;

  @NonNull
  public final View rightPercentBg;

  @NonNull
  public final View rightPro;

  /**
   * Private and called only from bind after every lookup has succeeded, so each field of an
   * instance holds a non-null view. Arguments are matched by position and many share a type, so
   * swapping two of the same type in the bind call would compile and bind the wrong views.
   */
  private ComicDetailRewardMedalFrameBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView competitionButton, @NonNull ConstraintLayout competitionLayout,
      @NonNull PAGView competitionPag, @NonNull ConstraintLayout competitionPro,
      @NonNull TextView competitionTime, @NonNull ImageView competitionWinnerBg,
      @NonNull View competitionWinnerFrame,
      @NonNull ConstraintLayout competitionWinnerLayout, @NonNull TextView competitionWinnerName,
      @NonNull RoundImageView competitionWinnerPic, @NonNull ImageView cpmpetitionCursor,
      @NonNull TextView leftPercent, @NonNull View leftPercentBg, @NonNull View leftPro,
      @NonNull ImageView monthTicketEmptyIcon,
      @NonNull ConstraintLayout monthTicketEmptyLayout, @NonNull TextView monthTicketEmptyText,
      @NonNull HeadRankView monthTicketHeadRank, @NonNull ConstraintLayout monthTicketLayout,
      @NonNull ImageView monthTicketTitleIv, @NonNull TextView monthTicketTitleTv,
      @NonNull ImageView rewardEmptyIcon, @NonNull ConstraintLayout rewardEmptyLayout,
      @NonNull TextView rewardEmptyText, @NonNull HeadRankView rewardHeadRank,
      @NonNull ConstraintLayout rewardLayout, @NonNull ImageView rewardMedalTitleIv,
      @NonNull TextView rewardMedalTitleTv, @NonNull ConstraintLayout rewardRankLayout,
      @NonNull TextView rightPercent, @NonNull View rightPercentBg, @NonNull View rightPro) {
    this.rootView = rootView;
    this.competitionButton = competitionButton;
    this.competitionLayout = competitionLayout;
    this.competitionPag = competitionPag;
    this.competitionPro = competitionPro;
    this.competitionTime = competitionTime;
    this.competitionWinnerBg = competitionWinnerBg;
    this.competitionWinnerFrame = competitionWinnerFrame;
    this.competitionWinnerLayout = competitionWinnerLayout;
    this.competitionWinnerName = competitionWinnerName;
    this.competitionWinnerPic = competitionWinnerPic;
    this.cpmpetitionCursor = cpmpetitionCursor;
    this.leftPercent = leftPercent;
    this.leftPercentBg = leftPercentBg;
    this.leftPro = leftPro;
    this.monthTicketEmptyIcon = monthTicketEmptyIcon;
    this.monthTicketEmptyLayout = monthTicketEmptyLayout;
    this.monthTicketEmptyText = monthTicketEmptyText;
    this.monthTicketHeadRank = monthTicketHeadRank;
    this.monthTicketLayout = monthTicketLayout;
    this.monthTicketTitleIv = monthTicketTitleIv;
    this.monthTicketTitleTv = monthTicketTitleTv;
    this.rewardEmptyIcon = rewardEmptyIcon;
    this.rewardEmptyLayout = rewardEmptyLayout;
    this.rewardEmptyText = rewardEmptyText;
    this.rewardHeadRank = rewardHeadRank;
    this.rewardLayout = rewardLayout;
    this.rewardMedalTitleIv = rewardMedalTitleIv;
    this.rewardMedalTitleTv = rewardMedalTitleTv;
    this.rewardRankLayout = rewardRankLayout;
    this.rightPercent = rightPercent;
    this.rightPercentBg = rightPercentBg;
    this.rightPro = rightPro;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicDetailRewardMedalFrameBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the caller must add getRoot to a container, and
    // the root gets no LayoutParams from its layout_* attributes here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicDetailRewardMedalFrameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root, which bind needs, rather
    // than the parent; the parent only supplies LayoutParams. The addView below does the attaching
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutIds.comic_detail_reward_medal_frame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicDetailRewardMedalFrameBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // findChildViewById searches only below rootView and returns null when rootView is not a
      // ViewGroup, so a bare view passed as root stops at this first lookup with
      // competition_button reported.
      id = ViewIds.competition_button;
      // The generic result is cast on assignment, so a view with this id but of another class
      // throws ClassCastException instead of taking the missing-id path; the same holds for each
      // lookup below.
      TextView competitionButton = ViewBindings.findChildViewById(rootView, id);
      if (competitionButton == null) {
        break missingId;
      }

      id = ViewIds.competition_layout;
      ConstraintLayout competitionLayout = ViewBindings.findChildViewById(rootView, id);
      if (competitionLayout == null) {
        break missingId;
      }

      id = ViewIds.competition_pag;
      // PAGView comes from the libpag library; the lookup succeeds only for a PAGView or a
      // subclass of it.
      PAGView competitionPag = ViewBindings.findChildViewById(rootView, id);
      if (competitionPag == null) {
        break missingId;
      }

      id = ViewIds.competition_pro;
      ConstraintLayout competitionPro = ViewBindings.findChildViewById(rootView, id);
      if (competitionPro == null) {
        break missingId;
      }

      id = ViewIds.competition_time;
      TextView competitionTime = ViewBindings.findChildViewById(rootView, id);
      if (competitionTime == null) {
        break missingId;
      }

      id = ViewIds.competition_winner_bg;
      ImageView competitionWinnerBg = ViewBindings.findChildViewById(rootView, id);
      if (competitionWinnerBg == null) {
        break missingId;
      }

      id = ViewIds.competition_winner_frame;
      View competitionWinnerFrame = ViewBindings.findChildViewById(rootView, id);
      if (competitionWinnerFrame == null) {
        break missingId;
      }

      id = ViewIds.competition_winner_layout;
      ConstraintLayout competitionWinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (competitionWinnerLayout == null) {
        break missingId;
      }

      id = ViewIds.competition_winner_name;
      TextView competitionWinnerName = ViewBindings.findChildViewById(rootView, id);
      if (competitionWinnerName == null) {
        break missingId;
      }

      id = ViewIds.competition_winner_pic;
      RoundImageView competitionWinnerPic = ViewBindings.findChildViewById(rootView, id);
      if (competitionWinnerPic == null) {
        break missingId;
      }

      id = ViewIds.cpmpetition_cursor;
      ImageView cpmpetitionCursor = ViewBindings.findChildViewById(rootView, id);
      if (cpmpetitionCursor == null) {
        break missingId;
      }

      id = ViewIds.left_percent;
      TextView leftPercent = ViewBindings.findChildViewById(rootView, id);
      if (leftPercent == null) {
        break missingId;
      }

      id = ViewIds.left_percent_bg;
      View leftPercentBg = ViewBindings.findChildViewById(rootView, id);
      if (leftPercentBg == null) {
        break missingId;
      }

      id = ViewIds.left_pro;
      View leftPro = ViewBindings.findChildViewById(rootView, id);
      if (leftPro == null) {
        break missingId;
      }

      id = ViewIds.month_ticket_empty_icon;
      ImageView monthTicketEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (monthTicketEmptyIcon == null) {
        break missingId;
      }

      id = ViewIds.month_ticket_empty_layout;
      ConstraintLayout monthTicketEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthTicketEmptyLayout == null) {
        break missingId;
      }

      id = ViewIds.month_ticket_empty_text;
      TextView monthTicketEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (monthTicketEmptyText == null) {
        break missingId;
      }

      id = ViewIds.month_ticket_head_rank;
      // findViewById returns the first match in the subtree, so if month_ticket_head_rank appeared
      // twice in the layout, only the first occurrence found would be bound.
      HeadRankView monthTicketHeadRank = ViewBindings.findChildViewById(rootView, id);
      if (monthTicketHeadRank == null) {
        break missingId;
      }

      id = ViewIds.month_ticket_layout;
      ConstraintLayout monthTicketLayout = ViewBindings.findChildViewById(rootView, id);
      if (monthTicketLayout == null) {
        break missingId;
      }

      id = ViewIds.month_ticket_title_iv;
      ImageView monthTicketTitleIv = ViewBindings.findChildViewById(rootView, id);
      if (monthTicketTitleIv == null) {
        break missingId;
      }

      id = ViewIds.month_ticket_title_tv;
      TextView monthTicketTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (monthTicketTitleTv == null) {
        break missingId;
      }

      id = ViewIds.reward_empty_icon;
      ImageView rewardEmptyIcon = ViewBindings.findChildViewById(rootView, id);
      if (rewardEmptyIcon == null) {
        break missingId;
      }

      id = ViewIds.reward_empty_layout;
      ConstraintLayout rewardEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewardEmptyLayout == null) {
        break missingId;
      }

      id = ViewIds.reward_empty_text;
      TextView rewardEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (rewardEmptyText == null) {
        break missingId;
      }

      id = ViewIds.reward_head_rank;
      HeadRankView rewardHeadRank = ViewBindings.findChildViewById(rootView, id);
      if (rewardHeadRank == null) {
        break missingId;
      }

      // rewardLayout, rewardRankLayout and the two empty-state layouts are each found by their own
      // id across the whole subtree, so how they nest inside one another does not affect the
      // lookups.
      id = ViewIds.reward_layout;
      ConstraintLayout rewardLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewardLayout == null) {
        break missingId;
      }

      id = ViewIds.reward_medal_title_iv;
      ImageView rewardMedalTitleIv = ViewBindings.findChildViewById(rootView, id);
      if (rewardMedalTitleIv == null) {
        break missingId;
      }

      id = ViewIds.reward_medal_title_tv;
      TextView rewardMedalTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (rewardMedalTitleTv == null) {
        break missingId;
      }

      id = ViewIds.reward_rank_layout;
      ConstraintLayout rewardRankLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewardRankLayout == null) {
        break missingId;
      }

      id = ViewIds.right_percent;
      TextView rightPercent = ViewBindings.findChildViewById(rootView, id);
      if (rightPercent == null) {
        break missingId;
      }

      // These last lookups run only if every earlier one succeeded, so a missing right_pro is
      // reported only when nothing checked before it is absent.
      id = ViewIds.right_percent_bg;
      View rightPercentBg = ViewBindings.findChildViewById(rootView, id);
      if (rightPercentBg == null) {
        break missingId;
      }

      id = ViewIds.right_pro;
      View rightPro = ViewBindings.findChildViewById(rootView, id);
      if (rightPro == null) {
        break missingId;
      }

      // The root is cast only here, after all thirty-two lookups; a root that is a ViewGroup but
      // not a ConstraintLayout throws ClassCastException at this point rather than the
      // missing-view exception.
      return new ComicDetailRewardMedalFrameBinding((ConstraintLayout) rootView, competitionButton,
          competitionLayout, competitionPag, competitionPro, competitionTime, competitionWinnerBg,
          competitionWinnerFrame, competitionWinnerLayout, competitionWinnerName,
          competitionWinnerPic, cpmpetitionCursor, leftPercent, leftPercentBg, leftPro,
          monthTicketEmptyIcon, monthTicketEmptyLayout, monthTicketEmptyText, monthTicketHeadRank,
          monthTicketLayout, monthTicketTitleIv, monthTicketTitleTv, rewardEmptyIcon,
          rewardEmptyLayout, rewardEmptyText, rewardHeadRank, rewardLayout, rewardMedalTitleIv,
          rewardMedalTitleTv, rewardRankLayout, rightPercent, rightPercentBg, rightPro);
    }
    // id is the one set just before the failed lookup: with reward_layout and right_pro both
    // absent, reward_layout comes first, and only its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to detect a layout lacking a required child must catch
    // NullPointerException, the type thrown here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
