/*
 * Binds one row of an anchor rank list: a ConstraintLayout root with typed references to the head
 * image, nickname, message text, live indicator, rank number and a Lottie follow button. The
 * inflate overloads produce the view tree and pass it to bind. bind checks the six required IDs in
 * order and throws on the first one that is absent.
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

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.R;
import com.qq.ac.android.community.live.ui.LiveRankNumView;
import com.qq.ac.android.view.RoundImageView;

public final class LayoutAnchorRankItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView auchorMsg;

  @NonNull
  public final LottieAnimationView followBtn;

  @NonNull
  public final RoundImageView headPic;

  @NonNull
  public final ImageView livingIcon;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final LiveRankNumView rankNum;

  /**
   * This constructor is private, so only bind creates instances, after confirming that each view
   * exists.
   */
  private LayoutAnchorRankItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView auchorMsg, @NonNull LottieAnimationView followBtn,
      @NonNull RoundImageView headPic, @NonNull ImageView livingIcon, @NonNull TextView nickName,
      @NonNull LiveRankNumView rankNum) {
    this.rootView = rootView;
    this.auchorMsg = auchorMsg;
    this.followBtn = followBtn;
    this.headPic = headPic;
    this.livingIcon = livingIcon;
    this.nickName = nickName;
    this.rankNum = rankNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAnchorRankItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the row gets no parent-derived layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAnchorRankItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of the inflater and done by addView only on request. When
    // attachToParent is true, the parent must be non-null.
    View root = inflater.inflate(R.layout.layout_anchor_rank_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAnchorRankItemBinding bind(@NonNull View rootView) {
    // id holds the ID of the first required view that is missing.
    int id;
    // Each id assignment comes before its lookup, so a break reports exactly the view that failed.
    // A row missing both head_pic and rank_num reports head_pic.
    missingId: {
      id = R.id.auchor_msg;
      TextView auchorMsg = (TextView) rootView.findViewById(id);
      if (auchorMsg == null) {
        break missingId;
      }

      id = R.id.follow_btn;
      // The cast requires the view under follow_btn to be a LottieAnimationView, or it throws
      // ClassCastException.
      LottieAnimationView followBtn = (LottieAnimationView) rootView.findViewById(id);
      if (followBtn == null) {
        break missingId;
      }

      id = R.id.head_pic;
      RoundImageView headPic = (RoundImageView) rootView.findViewById(id);
      if (headPic == null) {
        break missingId;
      }

      id = R.id.living_icon;
      ImageView livingIcon = (ImageView) rootView.findViewById(id);
      if (livingIcon == null) {
        break missingId;
      }

      id = R.id.nick_name;
      TextView nickName = (TextView) rootView.findViewById(id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.rank_num;
      LiveRankNumView rankNum = (LiveRankNumView) rootView.findViewById(id);
      if (rankNum == null) {
        break missingId;
      }

      // Reached only when all six lookups have returned non-null views. The root must also be a
      // ConstraintLayout.
      return new LayoutAnchorRankItemBinding((ConstraintLayout) rootView, auchorMsg, followBtn,
          headPic, livingIcon, nickName, rankNum);
    }
    // The numeric ID is turned into its resource name so that the exception names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
