/*
 * Binds the topic-detail header layout to typed fields. inflate builds the view tree from
 * LayoutRes2.layout_topic_detail_header, attaches it to a parent if asked, and hands the root to
 * bind. bind looks up six required child views by id and builds the immutable binding from them.
 * Every path to an instance goes through bind, so a returned binding always holds non-null
 * references for all six children; the first missing child instead ends binding with a
 * NullPointerException naming its resource id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.community.CommonTopicView;
import com.qq.ac.android.community.TopicBackerListView;
import com.qq.ac.android.community.TopicRewardView;
import com.qq.ac.android.view.themeview.ThemeLine;

public final class LayoutTopicDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView allCommentOut;

  @NonNull
  public final TopicRewardView bigRewardBtn;

  @NonNull
  public final TopicBackerListView bigTopicBackerView;

  @NonNull
  public final CommonTopicView commonCardView;

  @NonNull
  public final ThemeLine divider;

  @NonNull
  public final LinearLayout rewardContainer;

  private LayoutTopicDetailHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView allCommentOut, @NonNull TopicRewardView bigRewardBtn,
      @NonNull TopicBackerListView bigTopicBackerView, @NonNull CommonTopicView commonCardView,
      @NonNull ThemeLine divider, @NonNull LinearLayout rewardContainer) {
    // Fields are final and set only here, so a binding never changes which views it points at once
    // bind has built it.
    this.rootView = rootView;
    this.allCommentOut = allCommentOut;
    this.bigRewardBtn = bigRewardBtn;
    this.bigTopicBackerView = bigTopicBackerView;
    this.commonCardView = commonCardView;
    this.divider = divider;
    this.rewardContainer = rewardContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopicDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent works here only because attachToParent is false; the three-argument form
    // dereferences parent whenever attachToParent is true.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTopicDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so a given parent only supplies layout parameters for
    // the root; attaching by hand below means bind always receives the layout's own root rather
    // than the parent.
    View root = inflater.inflate(LayoutRes2.layout_topic_detail_header, parent, false);
    // Precondition: with attachToParent true, parent must be non-null despite its @Nullable mark,
    // or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTopicDetailHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The labelled block is left by break at the first lookup that returns null, and id still
    // holds that lookup's id. Example: if big_reward_btn is absent, allCommentOut is found, id
    // becomes ViewIds.big_reward_btn, the lookup returns null, the block exits and the last four
    // lookups never run.
    missingId: {
      id = ViewIds.all_comment_out;
      TextView allCommentOut = ViewBindings.findChildViewById(rootView, id);
      if (allCommentOut == null) {
        break missingId;
      }

      id = ViewIds.big_reward_btn;
      TopicRewardView bigRewardBtn = ViewBindings.findChildViewById(rootView, id);
      if (bigRewardBtn == null) {
        break missingId;
      }

      id = ViewIds.big_topic_backer_view;
      TopicBackerListView bigTopicBackerView = ViewBindings.findChildViewById(rootView, id);
      if (bigTopicBackerView == null) {
        break missingId;
      }

      id = ViewIds.common_card_view;
      CommonTopicView commonCardView = ViewBindings.findChildViewById(rootView, id);
      if (commonCardView == null) {
        break missingId;
      }

      id = ViewIds.divider;
      ThemeLine divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.reward_container;
      LinearLayout rewardContainer = ViewBindings.findChildViewById(rootView, id);
      if (rewardContainer == null) {
        break missingId;
      }

      // The root is cast only after every lookup succeeds, so a root that is not a
      // ConstraintLayout fails with ClassCastException rather than the missing-view message.
      return new LayoutTopicDetailHeaderBinding((ConstraintLayout) rootView, allCommentOut,
          bigRewardBtn, bigTopicBackerView, commonCardView, divider, rewardContainer);
    }
    // Reached only through break, so id is always the id whose lookup came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
