/*
 * Holds typed references into layout_live_rank: three AnchorRankCard views (first, second, third),
 * a TScanTextView for the time and an ImageView for the title, all under a ConstraintLayout root.
 * inflate builds the tree from R.layout.layout_live_rank and passes its root to bind. bind
 * resolves all five children before the private constructor stores them, or throws naming the
 * first missing id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.community.live.ui.widget.AnchorRankCard;
import com.qq.ac.android.view.themeview.TScanTextView;

public final class LayoutLiveRankBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * anchorCardFirst, anchorCardSecond and anchorCardThird share one type, so only their ids keep
   * them apart. bind matches them to anchor_card_first, anchor_card_second and anchor_card_third.
   */
  @NonNull
  public final AnchorRankCard anchorCardFirst;

  @NonNull
  public final AnchorRankCard anchorCardSecond;

  @NonNull
  public final AnchorRankCard anchorCardThird;

  @NonNull
  public final TScanTextView anchorRankTime;

  @NonNull
  public final ImageView anchorRankTitle;

  /**
   * The three card arguments sit side by side and have the same type. Swapping them in the call
   * from bind would compile and put the wrong card in each field.
   */
  private LayoutLiveRankBinding(@NonNull ConstraintLayout rootView,
      @NonNull AnchorRankCard anchorCardFirst, @NonNull AnchorRankCard anchorCardSecond,
      @NonNull AnchorRankCard anchorCardThird, @NonNull TScanTextView anchorRankTime,
      @NonNull ImageView anchorRankTitle) {
    this.rootView = rootView;
    this.anchorCardFirst = anchorCardFirst;
    this.anchorCardSecond = anchorCardSecond;
    this.anchorCardThird = anchorCardThird;
    this.anchorRankTime = anchorRankTime;
    this.anchorRankTitle = anchorRankTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLiveRankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here. The root is added below only when
    // attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_live_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveRankBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups follow alphabetical id order. If anchor_card_third and anchor_rank_time were both
    // absent, the message would name anchor_card_third.
    missingId: {
      id = R.id.anchor_card_first;
      AnchorRankCard anchorCardFirst = rootView.findViewById(id);
      if (anchorCardFirst == null) {
        break missingId;
      }

      id = R.id.anchor_card_second;
      AnchorRankCard anchorCardSecond = rootView.findViewById(id);
      if (anchorCardSecond == null) {
        break missingId;
      }

      id = R.id.anchor_card_third;
      AnchorRankCard anchorCardThird = rootView.findViewById(id);
      if (anchorCardThird == null) {
        break missingId;
      }

      id = R.id.anchor_rank_time;
      TScanTextView anchorRankTime = rootView.findViewById(id);
      if (anchorRankTime == null) {
        break missingId;
      }

      id = R.id.anchor_rank_title;
      ImageView anchorRankTitle = rootView.findViewById(id);
      if (anchorRankTitle == null) {
        break missingId;
      }

      return new LayoutLiveRankBinding((ConstraintLayout) rootView, anchorCardFirst,
          anchorCardSecond, anchorCardThird, anchorRankTime, anchorRankTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
