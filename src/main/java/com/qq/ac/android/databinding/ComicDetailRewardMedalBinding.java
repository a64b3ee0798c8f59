/*
 * Binds the comic_detail_reward_medal layout: a ConstraintLayout root with an image, a title and a
 * value text view, and a UserRankLayout. It has the same shape as
 * ComicDetailMonthTicketSmallBinding but different ids for the text and rank views. It is bound as
 * the item_fans_medal include of ComicDetailComicRewardMedalFrameBinding. bind checks ids in field
 * order and throws for the first that is absent.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.AppResources;
import com.qq.ac.android.tag.view.UserRankLayout;

public final class ComicDetailRewardMedalBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView emptyPic;

  public final TextView rewardMedalTitleTv;

  public final TextView rewardMedalValueTv;

  public final UserRankLayout rewardSmallUserRank;

  private ComicDetailRewardMedalBinding(ConstraintLayout rootView,
      ImageView emptyPic, TextView rewardMedalTitleTv,
      TextView rewardMedalValueTv, UserRankLayout rewardSmallUserRank) {
    this.rootView = rootView;
    this.emptyPic = emptyPic;
    this.rewardMedalTitleTv = rewardMedalTitleTv;
    this.rewardMedalValueTv = rewardMedalValueTv;
    this.rewardSmallUserRank = rewardSmallUserRank;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ComicDetailRewardMedalBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ComicDetailRewardMedalBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(AppResources.LayoutIds.comic_detail_reward_medal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ComicDetailRewardMedalBinding bind(View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // Shares the id empty_pic with the month ticket layout. The lookup is scoped to rootView, so
      // when both layouts sit in the frame, neither resolves to the other's view.
      id = AppResources.id.empty_pic;
      ImageView emptyPic = rootView.findViewById(id);
      if (emptyPic == null) {
        break missingId;
      }

      id = AppResources.id.reward_medal_title_tv;
      TextView rewardMedalTitleTv = rootView.findViewById(id);
      if (rewardMedalTitleTv == null) {
        break missingId;
      }

      id = AppResources.id.reward_medal_value_tv;
      TextView rewardMedalValueTv = rootView.findViewById(id);
      if (rewardMedalValueTv == null) {
        break missingId;
      }

      // An absent rank view is reported only after both text views were found, since lookups stop
      // at the first null.
      id = AppResources.id.reward_small_user_rank;
      UserRankLayout rewardSmallUserRank = rootView.findViewById(id);
      if (rewardSmallUserRank == null) {
        break missingId;
      }

      // This cast to ConstraintLayout is what forces the frame's item_fans_medal include to have
      // that root type.
      return new ComicDetailRewardMedalBinding((ConstraintLayout) rootView, emptyPic,
          rewardMedalTitleTv, rewardMedalValueTv, rewardSmallUserRank);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
