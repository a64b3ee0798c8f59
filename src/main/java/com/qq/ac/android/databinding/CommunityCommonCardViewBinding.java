/*
 * Binds the common community card layout, a FrameLayout root with fifteen named children, to typed
 * public fields. These cover the content and user-info subviews, the comment and view counters,
 * and the follow, delete, reward and praise controls. Both inflate overloads inflate the layout
 * and pass the root to bind. bind resolves each child in field order and throws on the first
 * missing one. Only bind reaches the private constructor, so every field of a returned binding is
 * non-null.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.community.CardContentView;
import com.qq.ac.android.community.CardUserInfoView;
import com.qq.ac.android.community.PraiseWidget;
import com.qq.ac.android.community.TopicBackerListView;
import com.qq.ac.android.community.TopicDecorationBar;
import com.qq.ac.android.community.TopicRewardView;
import com.qq.ac.android.view.ComplexTextView;
import com.qq.ac.android.view.uistandard.text.T11TextView;

public final class CommunityCommonCardViewBinding implements ViewBinding {
  /**
   * Typed as FrameLayout because bind casts the root to that type; getRoot exposes it with the
   * same type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardContentView cardContentView;

  @NonNull
  public final LinearLayout commentCountContainer;

  @NonNull
  public final ImageView commentCountIcon;

  @NonNull
  public final T11TextView commentCountTv;

  @NonNull
  public final TopicDecorationBar decorationBar;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final LottieAnimationView followBtn;

  @NonNull
  public final ComplexTextView forwardContent;

  @NonNull
  public final LinearLayout interactCounterContainer;

  @NonNull
  public final ImageView ivAuthorReplyFlag;

  @NonNull
  public final PraiseWidget praiseContainer;

  @NonNull
  public final TopicRewardView rewardBtn;

  @NonNull
  public final TopicBackerListView topicBackerView;

  @NonNull
  public final CardUserInfoView userInfoView;

  @NonNull
  public final T11TextView viewCountTv;

  /**
   * Called only once all fifteen lookups in bind have succeeded, so no argument can be null.
   */
  private CommunityCommonCardViewBinding(@NonNull FrameLayout rootView,
      @NonNull CardContentView cardContentView, @NonNull LinearLayout commentCountContainer,
      @NonNull ImageView commentCountIcon, @NonNull T11TextView commentCountTv,
      @NonNull TopicDecorationBar decorationBar, @NonNull ImageView deleteBtn,
      @NonNull LottieAnimationView followBtn, @NonNull ComplexTextView forwardContent,
      @NonNull LinearLayout interactCounterContainer, @NonNull ImageView ivAuthorReplyFlag,
      @NonNull PraiseWidget praiseContainer, @NonNull TopicRewardView rewardBtn,
      @NonNull TopicBackerListView topicBackerView, @NonNull CardUserInfoView userInfoView,
      @NonNull T11TextView viewCountTv) {
    this.rootView = rootView;
    this.cardContentView = cardContentView;
    this.commentCountContainer = commentCountContainer;
    this.commentCountIcon = commentCountIcon;
    this.commentCountTv = commentCountTv;
    this.decorationBar = decorationBar;
    this.deleteBtn = deleteBtn;
    this.followBtn = followBtn;
    this.forwardContent = forwardContent;
    this.interactCounterContainer = interactCounterContainer;
    this.ivAuthorReplyFlag = ivAuthorReplyFlag;
    this.praiseContainer = praiseContainer;
    this.rewardBtn = rewardBtn;
    this.topicBackerView = topicBackerView;
    this.userInfoView = userInfoView;
    this.viewCountTv = viewCountTv;
  }

  /**
   * Returning FrameLayout instead of View lets callers use the root's FrameLayout API directly.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityCommonCardViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no LayoutParams from its XML attributes until a
    // container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityCommonCardViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is kept false so the returned root is the card layout itself, which bind expects, and
    // not the parent.
    View root = inflater.inflate(LayoutRes2.community_common_card_view, parent, false);
    // A true attachToParent needs a non-null parent, since addView is invoked on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout containing all fifteen ids. A missing id throws
   * NullPointerException, and a wrong root type throws ClassCastException at the return.
   */
  @NonNull
  public static CommunityCommonCardViewBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Any break leaves id set to the failed lookup. For example, if delete_btn is absent, the
    // first five lookups pass, id ends as ViewIds.delete_btn, and follow_btn onward is never
    // tried.
    missingId: {
      id = ViewIds.card_content_view;
      CardContentView cardContentView = ViewBindings.findChildViewById(rootView, id);
      if (cardContentView == null) {
        break missingId;
      }

      id = ViewIds.comment_count_container;
      LinearLayout commentCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (commentCountContainer == null) {
        break missingId;
      }

      id = ViewIds.comment_count_icon;
      ImageView commentCountIcon = ViewBindings.findChildViewById(rootView, id);
      if (commentCountIcon == null) {
        break missingId;
      }

      id = ViewIds.comment_count_tv;
      T11TextView commentCountTv = ViewBindings.findChildViewById(rootView, id);
      if (commentCountTv == null) {
        break missingId;
      }

      id = ViewIds.decoration_bar;
      TopicDecorationBar decorationBar = ViewBindings.findChildViewById(rootView, id);
      if (decorationBar == null) {
        break missingId;
      }

      id = ViewIds.delete_btn;
      ImageView deleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = ViewIds.follow_btn;
      // The declared type must match the class in the layout: a view found under this id but of
      // another class throws ClassCastException on assignment rather than breaking out.
      LottieAnimationView followBtn = ViewBindings.findChildViewById(rootView, id);
      if (followBtn == null) {
        break missingId;
      }

      id = ViewIds.forward_content;
      ComplexTextView forwardContent = ViewBindings.findChildViewById(rootView, id);
      if (forwardContent == null) {
        break missingId;
      }

      id = ViewIds.interact_counter_container;
      LinearLayout interactCounterContainer = ViewBindings.findChildViewById(rootView, id);
      if (interactCounterContainer == null) {
        break missingId;
      }

      id = ViewIds.iv_author_reply_flag;
      ImageView ivAuthorReplyFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivAuthorReplyFlag == null) {
        break missingId;
      }

      id = ViewIds.praise_container;
      PraiseWidget praiseContainer = ViewBindings.findChildViewById(rootView, id);
      if (praiseContainer == null) {
        break missingId;
      }

      id = ViewIds.reward_btn;
      TopicRewardView rewardBtn = ViewBindings.findChildViewById(rootView, id);
      if (rewardBtn == null) {
        break missingId;
      }

      id = ViewIds.topic_backer_view;
      TopicBackerListView topicBackerView = ViewBindings.findChildViewById(rootView, id);
      if (topicBackerView == null) {
        break missingId;
      }

      id = ViewIds.user_info_view;
      CardUserInfoView userInfoView = ViewBindings.findChildViewById(rootView, id);
      if (userInfoView == null) {
        break missingId;
      }

      id = ViewIds.view_count_tv;
      T11TextView viewCountTv = ViewBindings.findChildViewById(rootView, id);
      if (viewCountTv == null) {
        break missingId;
      }

      // Argument order must match the constructor. Several parameters share a type, such as the
      // three ImageViews and two T11TextViews, so a swap would still compile.
      return new CommunityCommonCardViewBinding((FrameLayout) rootView, cardContentView,
          commentCountContainer, commentCountIcon, commentCountTv, decorationBar, deleteBtn,
          followBtn, forwardContent, interactCounterContainer, ivAuthorReplyFlag, praiseContainer,
          rewardBtn, topicBackerView, userInfoView, viewCountTv);
    }
    // Resolves the id into its resource name so the exception message identifies the missing view
    // by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
