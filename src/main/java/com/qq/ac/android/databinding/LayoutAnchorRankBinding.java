/*
 * Collects typed references to the views of an anchor rank screen under a RelativeLayout root, so
 * callers use public final fields rather than calling findViewById themselves. The inflate
 * overloads build the view tree and pass it to bind. bind looks up each required ID in a fixed
 * order and either builds the binding or throws, naming the first ID it could not find. The
 * binding holds no other state and never looks a view up again after it is built.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.qq.ac.android.R;
import com.qq.ac.android.community.live.ui.RankActionBarLayout;
import com.qq.ac.android.live.audiencerank.RankNumView;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.RoundImageView;

public final class LayoutAnchorRankBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RankActionBarLayout actionbarLayout;

  @NonNull
  public final RoundImageView anchorHead;

  @NonNull
  public final TextView anchorNick;

  @NonNull
  public final LinearLayout currentLayout;

  @NonNull
  public final RankNumView rankNum;

  @NonNull
  public final TextView sendGift;

  @NonNull
  public final ImageView shadow;

  @NonNull
  public final PageStateView stateView;

  @NonNull
  public final ViewPager viewpager;

  /**
   * This constructor is private, so instances come only from bind, which has already checked every
   * argument for null.
   */
  private LayoutAnchorRankBinding(@NonNull RelativeLayout rootView,
      @NonNull RankActionBarLayout actionbarLayout, @NonNull RoundImageView anchorHead,
      @NonNull TextView anchorNick, @NonNull LinearLayout currentLayout,
      @NonNull RankNumView rankNum, @NonNull TextView sendGift, @NonNull ImageView shadow,
      @NonNull PageStateView stateView, @NonNull ViewPager viewpager) {
    this.rootView = rootView;
    this.actionbarLayout = actionbarLayout;
    this.anchorHead = anchorHead;
    this.anchorNick = anchorNick;
    this.currentLayout = currentLayout;
    this.rankNum = rankNum;
    this.sendGift = sendGift;
    this.shadow = shadow;
    this.stateView = stateView;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAnchorRankBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAnchorRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only to create layout params and never attaches the root
    // itself. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_anchor_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAnchorRankBinding bind(@NonNull View rootView) {
    // id holds the ID of the first required view that is missing.
    int id;
    // Each step sets id before it searches, so a break leaves id on the view that failed. If
    // anchor_head and viewpager are both missing, the search stops at anchor_head and only that
    // name is reported.
    missingId: {
      id = R.id.actionbar_layout;
      // If the view under this ID has another class, the cast throws ClassCastException before the
      // null check runs.
      RankActionBarLayout actionbarLayout = (RankActionBarLayout) rootView.findViewById(id);
      if (actionbarLayout == null) {
        break missingId;
      }

      id = R.id.anchor_head;
      RoundImageView anchorHead = (RoundImageView) rootView.findViewById(id);
      if (anchorHead == null) {
        break missingId;
      }

      id = R.id.anchor_nick;
      TextView anchorNick = (TextView) rootView.findViewById(id);
      if (anchorNick == null) {
        break missingId;
      }

      id = R.id.current_layout;
      LinearLayout currentLayout = (LinearLayout) rootView.findViewById(id);
      if (currentLayout == null) {
        break missingId;
      }

      id = R.id.rank_num;
      RankNumView rankNum = (RankNumView) rootView.findViewById(id);
      if (rankNum == null) {
        break missingId;
      }

      id = R.id.send_gift;
      TextView sendGift = (TextView) rootView.findViewById(id);
      if (sendGift == null) {
        break missingId;
      }

      id = R.id.shadow;
      ImageView shadow = (ImageView) rootView.findViewById(id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.state_view;
      PageStateView stateView = (PageStateView) rootView.findViewById(id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPager viewpager = (ViewPager) rootView.findViewById(id);
      if (viewpager == null) {
        break missingId;
      }

      // This line runs only after all nine lookups succeed. The root must be a RelativeLayout for
      // the cast to pass.
      return new LayoutAnchorRankBinding((RelativeLayout) rootView, actionbarLayout, anchorHead,
          anchorNick, currentLayout, rankNum, sendGift, shadow, stateView, viewpager);
    }
    // getResourceName turns the numeric ID back into its package:type/name form, so the message
    // names the view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
