/*
 * Gives typed access to a LinearLayout-rooted layout with ten children: three TextViews, a divider
 * line, an inner LinearLayout and five community widgets of their own types. Callers reach it
 * through either inflate method or through bind. Inflation hands its root to bind, which checks
 * the ten ids one after another and builds the holder only once every one of them has been found.
 * The public final fields are set once in the private constructor and let callers work on each
 * child without further lookups.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.community.TopicAdLinkView;
import com.qq.ac.android.community.TopicBackerListView;
import com.qq.ac.android.community.TopicRewardView;
import com.qq.ac.android.community.TopicTagView;
import com.qq.ac.android.community.TopicVoteView;
import com.qq.ac.android.view.themeview.ThemeLine;

public final class ViewTopicBottomItemBinding implements ViewBinding {
  /**
   * The layout root, also what getRoot hands back for adding to a hierarchy.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView commentCountTv;

  @NonNull
  public final ThemeLine divider;

  @NonNull
  public final LinearLayout interactCounterContainer;

  @NonNull
  public final TopicAdLinkView linkContainer;

  @NonNull
  public final TextView praiseContainer;

  @NonNull
  public final TopicRewardView rewardBtn;

  @NonNull
  public final TopicTagView tagContainer;

  @NonNull
  public final TopicBackerListView topicBackerView;

  @NonNull
  public final TopicVoteView topicVoteView;

  @NonNull
  public final TextView viewCountTv;

  /**
   * Takes ten child references plus the root, in the same order bind resolves them; only bind
   * calls this.
   */
  private ViewTopicBottomItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView commentCountTv, @NonNull ThemeLine divider,
      @NonNull LinearLayout interactCounterContainer, @NonNull TopicAdLinkView linkContainer,
      @NonNull TextView praiseContainer, @NonNull TopicRewardView rewardBtn,
      @NonNull TopicTagView tagContainer, @NonNull TopicBackerListView topicBackerView,
      @NonNull TopicVoteView topicVoteView, @NonNull TextView viewCountTv) {
    this.rootView = rootView;
    this.commentCountTv = commentCountTv;
    this.divider = divider;
    this.interactCounterContainer = interactCounterContainer;
    this.linkContainer = linkContainer;
    this.praiseContainer = praiseContainer;
    this.rewardBtn = rewardBtn;
    this.tagContainer = tagContainer;
    this.topicBackerView = topicBackerView;
    this.topicVoteView = topicVoteView;
    this.viewCountTv = viewCountTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attachment, leaving the returned root detached.
   */
  @NonNull
  public static ViewTopicBottomItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against parent without attaching yields the layout root with layout params from
   * parent; the manual addView then attaches it, which needs a non-null parent whenever
   * attachToParent is true.
   */
  @NonNull
  public static ViewTopicBottomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.view_topic_bottom_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTopicBottomItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      id = ViewIds.comment_count_tv;
      TextView commentCountTv = ViewBindings.findChildViewById(rootView, id);
      if (commentCountTv == null) {
        break missingId;
      }

      id = ViewIds.divider;
      ThemeLine divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // This can resolve to a view nested inside another child, since each child's whole subtree
      // is searched, not just the direct children.
      id = ViewIds.interact_counter_container;
      LinearLayout interactCounterContainer = ViewBindings.findChildViewById(rootView, id);
      if (interactCounterContainer == null) {
        break missingId;
      }

      id = ViewIds.link_container;
      TopicAdLinkView linkContainer = ViewBindings.findChildViewById(rootView, id);
      if (linkContainer == null) {
        break missingId;
      }

      id = ViewIds.praise_container;
      TextView praiseContainer = ViewBindings.findChildViewById(rootView, id);
      if (praiseContainer == null) {
        break missingId;
      }

      id = ViewIds.reward_btn;
      TopicRewardView rewardBtn = ViewBindings.findChildViewById(rootView, id);
      if (rewardBtn == null) {
        break missingId;
      }

      id = ViewIds.tag_container;
      TopicTagView tagContainer = ViewBindings.findChildViewById(rootView, id);
      if (tagContainer == null) {
        break missingId;
      }

      id = ViewIds.topic_backer_view;
      TopicBackerListView topicBackerView = ViewBindings.findChildViewById(rootView, id);
      if (topicBackerView == null) {
        break missingId;
      }

      id = ViewIds.topic_vote_view;
      TopicVoteView topicVoteView = ViewBindings.findChildViewById(rootView, id);
      if (topicVoteView == null) {
        break missingId;
      }

      id = ViewIds.view_count_tv;
      TextView viewCountTv = ViewBindings.findChildViewById(rootView, id);
      if (viewCountTv == null) {
        break missingId;
      }

      // Every lookup succeeded; casting the root throws ClassCastException if the layout's top
      // view is not a LinearLayout.
      return new ViewTopicBottomItemBinding((LinearLayout) rootView, commentCountTv, divider,
          interactCounterContainer, linkContainer, praiseContainer, rewardBtn, tagContainer,
          topicBackerView, topicVoteView, viewCountTv);
    }
    // Example: if the first eight views are found and topic_vote_view is not, id holds
    // ViewIds.topic_vote_view and view_count_tv is never searched, so only the vote view's id
    // appears in the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
