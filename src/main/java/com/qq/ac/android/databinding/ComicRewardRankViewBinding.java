/*
 * Binds the five required children of comic_reward_rank_view (two images, two text views and a
 * UserHeadView) to final fields on a ConstraintLayout root. inflate builds the tree from
 * LayoutRes2 and passes the root to bind. bind looks the children up in field order and builds the
 * binding only when all five are found. The first missing child stops the search and is reported
 * by resource name in a NullPointerException.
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
import com.qq.ac.android.view.UserHeadView;

public final class ComicRewardRankViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView background;

  /**
   * bind casts the lookup result to UserHeadView when it assigns it, so a different view class
   * under head_view throws ClassCastException rather than returning null.
   */
  @NonNull
  public final UserHeadView headView;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView rankNum;

  @NonNull
  public final TextView rewardDesc;

  private ComicRewardRankViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView background, @NonNull UserHeadView headView, @NonNull TextView name,
      @NonNull ImageView rankNum, @NonNull TextView rewardDesc) {
    this.rootView = rootView;
    this.background = background;
    this.headView = headView;
    this.name = name;
    this.rankNum = rankNum;
    this.rewardDesc = rewardDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicRewardRankViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicRewardRankViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while not attaching gives the root layout params without making inflate
    // return the parent. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(LayoutRes2.comic_reward_rank_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicRewardRankViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // If rank_num is missing, background, head_view and name are found, id is left at
    // ViewIds.rank_num, and reward_desc is never looked up before the throw.
    missingId: {
      id = ViewIds.background;
      ImageView background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = ViewIds.head_view;
      UserHeadView headView = ViewBindings.findChildViewById(rootView, id);
      if (headView == null) {
        break missingId;
      }

      id = ViewIds.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ViewIds.rank_num;
      ImageView rankNum = ViewBindings.findChildViewById(rootView, id);
      if (rankNum == null) {
        break missingId;
      }

      id = ViewIds.reward_desc;
      TextView rewardDesc = ViewBindings.findChildViewById(rootView, id);
      if (rewardDesc == null) {
        break missingId;
      }

      return new ComicRewardRankViewBinding((ConstraintLayout) rootView, background, headView, name,
          rankNum, rewardDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
