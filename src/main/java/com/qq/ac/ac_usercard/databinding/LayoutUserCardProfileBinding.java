/*
 * Collects sixteen typed child views of a ConstraintLayout-rooted layout (text and count views,
 * icons, containers, a level view and an auto-scrolling list) into one holder with final fields.
 * bind looks each id up in a fixed order and stops at the first absent one, reporting its resource
 * name in a NullPointerException; only when all are found does it cast the root and call the
 * constructor. Both inflate overloads build the tree from the layout resource and finish through
 * bind, so every instance passes the same checks.
 */
package com.qq.ac.ac_usercard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.usercard.view.UnlimitedAutoScrollRecyclerView;
import com.qq.ac.android.view.DynamicLayout;
import com.qq.ac.android.view.LevelNumView;
import com.qq.ac.android.view.themeview.ParallelogramTextView;
import com.qq.ac.android.view.themeview.TScanTextView;

import app.resource4.LayoutIds;
import app.resource4.ViewIds;

/**
 * Each public field is final and set once by the private constructor, so a binding stays tied to
 * the tree it was created from; a new tree needs a new bind call.
 */
public final class LayoutUserCardProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ParallelogramTextView activeDay;

  @NonNull
  public final UnlimitedAutoScrollRecyclerView authenticate;

  @NonNull
  public final LinearLayout authenticateContainer;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final TextView briefEdit;

  @NonNull
  public final LevelNumView detailLevel;

  @NonNull
  public final TScanTextView fansCount;

  @NonNull
  public final LinearLayout goodCountLayout;

  @NonNull
  public final ImageView ivFansMedal;

  @NonNull
  public final TextView title1;

  @NonNull
  public final DynamicLayout titleContainer;

  @NonNull
  public final TScanTextView topicGoodCount;

  @NonNull
  public final TScanTextView topicRewardCount;

  @NonNull
  public final LinearLayout topicRewardLayout;

  /**
   * Filled from the id v_club_icon, so searching the layout for this field's name will not find
   * its view.
   */
  @NonNull
  public final ImageView welroTorIcon;

  @NonNull
  public final TScanTextView watchCount;

  /**
   * Parameter order must match the argument order in bind, since neighbouring parameters share
   * types, such as the four TScanTextView counts, and a swap would still compile.
   */
  private LayoutUserCardProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull ParallelogramTextView activeDay,
      @NonNull UnlimitedAutoScrollRecyclerView authenticate,
      @NonNull LinearLayout authenticateContainer, @NonNull RelativeLayout bottomLayout,
      @NonNull TextView briefEdit, @NonNull LevelNumView detailLevel,
      @NonNull TScanTextView fansCount, @NonNull LinearLayout goodCountLayout,
      @NonNull ImageView ivFansMedal, @NonNull TextView title1,
      @NonNull DynamicLayout titleContainer, @NonNull TScanTextView topicGoodCount,
      @NonNull TScanTextView topicRewardCount, @NonNull LinearLayout topicRewardLayout,
      @NonNull ImageView welroTorIcon, @NonNull TScanTextView watchCount) {
    this.rootView = rootView;
    this.activeDay = activeDay;
    this.authenticate = authenticate;
    this.authenticateContainer = authenticateContainer;
    this.bottomLayout = bottomLayout;
    this.briefEdit = briefEdit;
    this.detailLevel = detailLevel;
    this.fansCount = fansCount;
    this.goodCountLayout = goodCountLayout;
    this.ivFansMedal = ivFansMedal;
    this.title1 = title1;
    this.titleContainer = titleContainer;
    this.topicGoodCount = topicGoodCount;
    this.topicRewardCount = topicRewardCount;
    this.topicRewardLayout = topicRewardLayout;
    this.welroTorIcon = welroTorIcon;
    this.watchCount = watchCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserCardProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // With sixteen sequential lookups only the first missing id is reported; if both fans_count
    // and watch_count are absent the message names fans_count, and fixing that may expose the
    // next.
    missingId: {
      id = ViewIds.active_day;
      // Each lookup's result is cast to the declared type on assignment, so a view of the wrong
      // class under an id throws ClassCastException instead of reaching the null check.
      ParallelogramTextView activeDay = ViewBindings.findChildViewById(rootView, id);
      if (activeDay == null) {
        break missingId;
      }

      id = ViewIds.authenticate;
      UnlimitedAutoScrollRecyclerView authenticate = ViewBindings.findChildViewById(rootView, id);
      if (authenticate == null) {
        break missingId;
      }

      id = ViewIds.authenticate_container;
      LinearLayout authenticateContainer = ViewBindings.findChildViewById(rootView, id);
      if (authenticateContainer == null) {
        break missingId;
      }

      id = ViewIds.bottom_layout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ViewIds.brief_edit;
      TextView briefEdit = ViewBindings.findChildViewById(rootView, id);
      if (briefEdit == null) {
        break missingId;
      }

      id = ViewIds.detailLevel;
      LevelNumView detailLevel = ViewBindings.findChildViewById(rootView, id);
      if (detailLevel == null) {
        break missingId;
      }

      id = ViewIds.fans_count;
      TScanTextView fansCount = ViewBindings.findChildViewById(rootView, id);
      if (fansCount == null) {
        break missingId;
      }

      id = ViewIds.good_count_layout;
      LinearLayout goodCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (goodCountLayout == null) {
        break missingId;
      }

      id = ViewIds.iv_fans_medal;
      ImageView ivFansMedal = ViewBindings.findChildViewById(rootView, id);
      if (ivFansMedal == null) {
        break missingId;
      }

      id = ViewIds.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = ViewIds.title_container;
      DynamicLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = ViewIds.topic_good_count;
      TScanTextView topicGoodCount = ViewBindings.findChildViewById(rootView, id);
      if (topicGoodCount == null) {
        break missingId;
      }

      id = ViewIds.topic_reward_count;
      TScanTextView topicRewardCount = ViewBindings.findChildViewById(rootView, id);
      if (topicRewardCount == null) {
        break missingId;
      }

      id = ViewIds.topic_reward_layout;
      LinearLayout topicRewardLayout = ViewBindings.findChildViewById(rootView, id);
      if (topicRewardLayout == null) {
        break missingId;
      }

      id = ViewIds.v_club_icon;
      ImageView welroTorIcon = ViewBindings.findChildViewById(rootView, id);
      if (welroTorIcon == null) {
        break missingId;
      }

      id = ViewIds.watch_count;
      TScanTextView watchCount = ViewBindings.findChildViewById(rootView, id);
      if (watchCount == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout happens only after every lookup succeeds, so a
      // missing id is reported before a wrong root type is.
      return new LayoutUserCardProfileBinding((ConstraintLayout) rootView, activeDay, authenticate,
          authenticateContainer, bottomLayout, briefEdit, detailLevel, fansCount, goodCountLayout,
          ivFansMedal, title1, titleContainer, topicGoodCount, topicRewardCount, topicRewardLayout,
          welroTorIcon, watchCount);
    }
    // The resource name, rather than the raw integer, keeps the message readable in a crash log.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutUserCardProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so root is left detached and without parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserCardProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater give root LayoutParams from parent
    // without adding it; the flag decides attachment below, and a true flag with a null parent
    // throws at addView.
    View root = inflater.inflate(LayoutIds.layout_user_card_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
