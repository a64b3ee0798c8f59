/*
 * Holds typed references to the views of the reward_pager_view resource, including a nested
 * binding for an included sub-layout. inflate builds the tree from that layout and passes its root
 * to bind. bind looks up each child ID in order and throws on the first absent one. For the
 * reward_preview_layout child, it hands the found view to LayoutRewardPreviewBinding.bind instead
 * of storing the view directly. The private constructor is reached only when every lookup
 * succeeds, and callers reach the included views through the rewardPreviewLayout field.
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
import com.qq.ac.android.comicreward.ui.ComicRewardRankView;
import com.qq.ac.android.view.FixViewPager;

public final class RewardPagerViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancel;

  @NonNull
  public final TextView myRankText;

  @NonNull
  public final ComicRewardRankView rankFirst;

  @NonNull
  public final ConstraintLayout rankHeaderLayout;

  @NonNull
  public final ComicRewardRankView rankSecond;

  @NonNull
  public final ComicRewardRankView rankThird;

  /**
   * Typed as a binding rather than a View, so the included layout's children are reached through
   * this object instead of through fields of this class.
   */
  @NonNull
  public final LayoutRewardPreviewBinding rewardPreviewLayout;

  @NonNull
  public final ImageView starGiftLayout;

  @NonNull
  public final ImageView tabCursor;

  @NonNull
  public final ConstraintLayout tabLayout;

  @NonNull
  public final TextView tabReward;

  @NonNull
  public final ImageView tabRewardIcon;

  @NonNull
  public final ImageView tabRewardTriangle;

  @NonNull
  public final TextView tabTicket;

  @NonNull
  public final ImageView tabTicketTriangle;

  @NonNull
  public final FixViewPager viewpager;

  /**
   * Takes the nested binding already built, so the constructor never sees the raw included view.
   */
  private RewardPagerViewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cancel,
      @NonNull TextView myRankText, @NonNull ComicRewardRankView rankFirst,
      @NonNull ConstraintLayout rankHeaderLayout, @NonNull ComicRewardRankView rankSecond,
      @NonNull ComicRewardRankView rankThird,
      @NonNull LayoutRewardPreviewBinding rewardPreviewLayout, @NonNull ImageView starGiftLayout,
      @NonNull ImageView tabCursor, @NonNull ConstraintLayout tabLayout,
      @NonNull TextView tabReward, @NonNull ImageView tabRewardIcon,
      @NonNull ImageView tabRewardTriangle, @NonNull TextView tabTicket,
      @NonNull ImageView tabTicketTriangle, @NonNull FixViewPager viewpager) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.myRankText = myRankText;
    this.rankFirst = rankFirst;
    this.rankHeaderLayout = rankHeaderLayout;
    this.rankSecond = rankSecond;
    this.rankThird = rankThird;
    this.rewardPreviewLayout = rewardPreviewLayout;
    this.starGiftLayout = starGiftLayout;
    this.tabCursor = tabCursor;
    this.tabLayout = tabLayout;
    this.tabReward = tabReward;
    this.tabRewardIcon = tabRewardIcon;
    this.tabRewardTriangle = tabRewardTriangle;
    this.tabTicket = tabTicket;
    this.tabTicketTriangle = tabTicketTriangle;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RewardPagerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root's layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RewardPagerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root that bind needs, while the
    // parent, if any, still supplies layout params.
    View root = inflater.inflate(LayoutRes2.reward_pager_view, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RewardPagerViewBinding bind(@NonNull View rootView) {
    int id;
    // Every null lookup breaks out to the throw after the block. The success path returns from
    // inside, so nothing after the block runs on success.
    missingId: {
      // Assigning id before each lookup means that, after a break, it names the first missing ID
      // in this order.
      id = ViewIds.cancel;
      ImageView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = ViewIds.my_rank_text;
      TextView myRankText = ViewBindings.findChildViewById(rootView, id);
      if (myRankText == null) {
        break missingId;
      }

      id = ViewIds.rank_first;
      ComicRewardRankView rankFirst = ViewBindings.findChildViewById(rootView, id);
      if (rankFirst == null) {
        break missingId;
      }

      id = ViewIds.rank_header_layout;
      ConstraintLayout rankHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankHeaderLayout == null) {
        break missingId;
      }

      id = ViewIds.rank_second;
      ComicRewardRankView rankSecond = ViewBindings.findChildViewById(rootView, id);
      if (rankSecond == null) {
        break missingId;
      }

      id = ViewIds.rank_third;
      ComicRewardRankView rankThird = ViewBindings.findChildViewById(rootView, id);
      if (rankThird == null) {
        break missingId;
      }

      // Declared as a plain View because this lookup only confirms that the included root exists.
      // Typed access to its contents comes from the nested bind below.
      View rewardPreviewLayout;
      id = ViewIds.reward_preview_layout;
      rewardPreviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (rewardPreviewLayout == null) {
        break missingId;
      }
      // The nested bind runs mid-sequence, after this ID is found but before the remaining IDs are
      // checked. Any exception it throws propagates out of this method, and the later checks never
      // run.
      LayoutRewardPreviewBinding binding_rewardPreviewLayout
          = LayoutRewardPreviewBinding.bind(rewardPreviewLayout);

      id = ViewIds.star_gift_layout;
      ImageView starGiftLayout = ViewBindings.findChildViewById(rootView, id);
      if (starGiftLayout == null) {
        break missingId;
      }

      id = ViewIds.tab_cursor;
      ImageView tabCursor = ViewBindings.findChildViewById(rootView, id);
      if (tabCursor == null) {
        break missingId;
      }

      id = ViewIds.tab_layout;
      ConstraintLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.tab_reward;
      TextView tabReward = ViewBindings.findChildViewById(rootView, id);
      if (tabReward == null) {
        break missingId;
      }

      id = ViewIds.tab_reward_icon;
      ImageView tabRewardIcon = ViewBindings.findChildViewById(rootView, id);
      if (tabRewardIcon == null) {
        break missingId;
      }

      id = ViewIds.tab_reward_triangle;
      ImageView tabRewardTriangle = ViewBindings.findChildViewById(rootView, id);
      if (tabRewardTriangle == null) {
        break missingId;
      }

      id = ViewIds.tab_ticket;
      TextView tabTicket = ViewBindings.findChildViewById(rootView, id);
      if (tabTicket == null) {
        break missingId;
      }

      id = ViewIds.tab_ticket_triangle;
      ImageView tabTicketTriangle = ViewBindings.findChildViewById(rootView, id);
      if (tabTicketTriangle == null) {
        break missingId;
      }

      id = ViewIds.viewpager;
      FixViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. The children were checked, but the root type
      // was not.
      return new RewardPagerViewBinding((ConstraintLayout) rootView, cancel, myRankText, rankFirst,
          rankHeaderLayout, rankSecond, rankThird, binding_rewardPreviewLayout, starGiftLayout,
          tabCursor, tabLayout, tabReward, tabRewardIcon, tabRewardTriangle, tabTicket,
          tabTicketTriangle, viewpager);
    }
    // Reached only through a break. getResourceName turns the numeric ID into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
