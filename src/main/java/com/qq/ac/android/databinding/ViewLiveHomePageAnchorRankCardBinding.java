/*
 * Binds the live anchor rank card, whose layout is inflated straight into a parent the caller must
 * supply rather than into a standalone root. inflate adds the layout's views to that parent and
 * then runs bind on the parent itself, so getRoot returns the parent and every lookup searches the
 * parent's whole subtree. bind checks the cover, rank number, title, living flag and follow button
 * in that order. It throws a NullPointerException naming the first one it does not find.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.R;
import com.qq.ac.android.view.RoundImageView;

public final class ViewLiveHomePageAnchorRankCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundImageView anchorLiveCover;

  @NonNull
  public final ImageView anchorLiveRankNum;

  @NonNull
  public final TextView anchorLiveTitle;

  @NonNull
  public final LottieAnimationView anchorLivingFlag;

  @NonNull
  public final ImageView followBtn;

  private ViewLiveHomePageAnchorRankCardBinding(@NonNull View rootView,
      @NonNull RoundImageView anchorLiveCover, @NonNull ImageView anchorLiveRankNum,
      @NonNull TextView anchorLiveTitle, @NonNull LottieAnimationView anchorLivingFlag,
      @NonNull ImageView followBtn) {
    this.rootView = rootView;
    this.anchorLiveCover = anchorLiveCover;
    this.anchorLiveRankNum = anchorLiveRankNum;
    this.anchorLiveTitle = anchorLiveTitle;
    this.anchorLivingFlag = anchorLivingFlag;
    this.followBtn = followBtn;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLiveHomePageAnchorRankCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly despite the annotation, so a null parent fails with a
    // NullPointerException whose message is "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent whenever parent is non-null, so the layout's
    // views end up inside parent, and bind below receives parent as its root view.
    inflater.inflate(R.layout.view_live_home_page_anchor_rank_card, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewLiveHomePageAnchorRankCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // rootView is stored without any cast, so bind accepts a root of any View class, unlike the
    // bindings in this document that require a LinearLayout or RelativeLayout root.
    missingId: {
      id = R.id.anchor_live_cover;
      RoundImageView anchorLiveCover = rootView.findViewById(id);
      if (anchorLiveCover == null) {
        break missingId;
      }

      id = R.id.anchor_live_rank_num;
      ImageView anchorLiveRankNum = rootView.findViewById(id);
      if (anchorLiveRankNum == null) {
        break missingId;
      }

      id = R.id.anchor_live_title;
      TextView anchorLiveTitle = rootView.findViewById(id);
      if (anchorLiveTitle == null) {
        break missingId;
      }

      id = R.id.anchor_living_flag;
      LottieAnimationView anchorLivingFlag = rootView.findViewById(id);
      if (anchorLivingFlag == null) {
        break missingId;
      }

      id = R.id.follow_btn;
      ImageView followBtn = rootView.findViewById(id);
      if (followBtn == null) {
        break missingId;
      }

      // rootView here is whatever was passed to bind; when called from inflate it is the caller's
      // parent, not a view declared in the card layout.
      return new ViewLiveHomePageAnchorRankCardBinding(rootView, anchorLiveCover,
          anchorLiveRankNum, anchorLiveTitle, anchorLivingFlag, followBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
