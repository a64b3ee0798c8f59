/*
 * Holds typed references to the views of the view_short_video_msg layout, so callers do not need
 * repeated id lookups. Every instance is created through bind. The two inflate overloads inflate
 * the layout and pass its root to bind. bind looks up 41 child views by id in a fixed order, casts
 * the root to ConstraintLayout and passes everything to the private constructor. If any lookup
 * returns null, bind stops at that id and throws NullPointerException naming the resource, so an
 * instance exists only when every view was found.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.selvenor.common.pag.PAGAnimationView;
import com.qq.ac.android.LayoutIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.shortvideoflow.view.ShortVideoPortraitProgressView;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot. Every field is final
 * and is assigned once, in the constructor.
 */
public final class ViewShortVideoMsgBinding implements ViewBinding {
  /**
   * Root of the inflated layout: the same object that was passed to bind. It stays private and is
   * exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public field below is the view found under the root with the matching ViewIds constant.
   * None is null after construction, because bind throws before reaching the constructor if any
   * lookup fails. The declared type must match the view's class in the layout, because bind's
   * lookup result is cast to this type.
   */
  @NonNull
  public final ConstraintLayout svmActionWrapBar;

  @NonNull
  public final ImageView svmActionWrapChevron;

  @NonNull
  public final TextView svmActionWrapDesc;

  @NonNull
  public final LottieAnimationView svmAddFollow;

  @NonNull
  public final ImageView svmBottomLayer;

  @NonNull
  public final LinearLayout svmBtnLayout;

  @NonNull
  public final TextView svmCommentCount;

  @NonNull
  public final ImageView svmCommentIcon;

  @NonNull
  public final RelativeLayout svmCommentLayout;

  @NonNull
  public final ConstraintLayout svmDescCollapseLayout;

  @NonNull
  public final TextView svmDescCollapseText;

  @NonNull
  public final TextView svmDescExpandBtn;

  @NonNull
  public final ConstraintLayout svmDescExpandLayout;

  @NonNull
  public final TextView svmDescExpandText;

  @NonNull
  public final ImageView svmExitClearScreenBtn;

  @NonNull
  public final TextView svmFollowCount;

  @NonNull
  public final ImageView svmFollowIcon;

  @NonNull
  public final RelativeLayout svmFollowLayout;

  @NonNull
  public final ImageView svmFullscreenBtn;

  @NonNull
  public final RelativeLayout svmHeadLayout;

  @NonNull
  public final TextView svmNickName;

  @NonNull
  public final ImageView svmPlayPause;

  @NonNull
  public final PAGAnimationView svmPraiseCenterPag;

  @NonNull
  public final TextView svmPraiseCount;

  @NonNull
  public final ImageView svmPraiseIcon;

  @NonNull
  public final PAGAnimationView svmPraiseIconPag;

  @NonNull
  public final RelativeLayout svmPraiseLayout;

  /**
   * A project view class. Its lookup in bind follows the same cast rule as the platform widgets: a
   * view with this id but of another class fails with ClassCastException.
   */
  @NonNull
  public final ShortVideoPortraitProgressView svmProgressView;

  @NonNull
  public final ImageView svmSearchBtn;

  @NonNull
  public final ImageView svmShareIcon;

  @NonNull
  public final RelativeLayout svmShareLayout;

  @NonNull
  public final ImageView svmSpeedArrow;

  @NonNull
  public final TextView svmSpeedHintMain;

  @NonNull
  public final TextView svmSpeedHintSub;

  @NonNull
  public final LinearLayout svmSpeedSubLayout;

  @NonNull
  public final TextView svmSpeedToast;

  @NonNull
  public final RoundImageView svmUserHead;

  @NonNull
  public final ConstraintLayout svmVideoContentLayout;

  @NonNull
  public final TextView svmVideoContentStatement;

  @NonNull
  public final ConstraintLayout svmVideoDescLayout;

  @NonNull
  public final TextView svmVideoTitle;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null. The argument order must match the call in bind exactly. Many neighbouring parameters
   * share a type, such as the runs of ImageView and TextView, so swapping two of them would still
   * compile and would silently bind the wrong view to a field.
   */
  private ViewShortVideoMsgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout svmActionWrapBar, @NonNull ImageView svmActionWrapChevron,
      @NonNull TextView svmActionWrapDesc, @NonNull LottieAnimationView svmAddFollow,
      @NonNull ImageView svmBottomLayer, @NonNull LinearLayout svmBtnLayout,
      @NonNull TextView svmCommentCount, @NonNull ImageView svmCommentIcon,
      @NonNull RelativeLayout svmCommentLayout, @NonNull ConstraintLayout svmDescCollapseLayout,
      @NonNull TextView svmDescCollapseText, @NonNull TextView svmDescExpandBtn,
      @NonNull ConstraintLayout svmDescExpandLayout, @NonNull TextView svmDescExpandText,
      @NonNull ImageView svmExitClearScreenBtn, @NonNull TextView svmFollowCount,
      @NonNull ImageView svmFollowIcon, @NonNull RelativeLayout svmFollowLayout,
      @NonNull ImageView svmFullscreenBtn, @NonNull RelativeLayout svmHeadLayout,
      @NonNull TextView svmNickName, @NonNull ImageView svmPlayPause,
      @NonNull PAGAnimationView svmPraiseCenterPag, @NonNull TextView svmPraiseCount,
      @NonNull ImageView svmPraiseIcon, @NonNull PAGAnimationView svmPraiseIconPag,
      @NonNull RelativeLayout svmPraiseLayout,
      @NonNull ShortVideoPortraitProgressView svmProgressView, @NonNull ImageView svmSearchBtn,
      @NonNull ImageView svmShareIcon, @NonNull RelativeLayout svmShareLayout,
      @NonNull ImageView svmSpeedArrow, @NonNull TextView svmSpeedHintMain,
      @NonNull TextView svmSpeedHintSub, @NonNull LinearLayout svmSpeedSubLayout,
      @NonNull TextView svmSpeedToast, @NonNull RoundImageView svmUserHead,
      @NonNull ConstraintLayout svmVideoContentLayout, @NonNull TextView svmVideoContentStatement,
      @NonNull ConstraintLayout svmVideoDescLayout, @NonNull TextView svmVideoTitle) {
    this.rootView = rootView;
    this.svmActionWrapBar = svmActionWrapBar;
    this.svmActionWrapChevron = svmActionWrapChevron;
    this.svmActionWrapDesc = svmActionWrapDesc;
    this.svmAddFollow = svmAddFollow;
    this.svmBottomLayer = svmBottomLayer;
    this.svmBtnLayout = svmBtnLayout;
    this.svmCommentCount = svmCommentCount;
    this.svmCommentIcon = svmCommentIcon;
    this.svmCommentLayout = svmCommentLayout;
    this.svmDescCollapseLayout = svmDescCollapseLayout;
    this.svmDescCollapseText = svmDescCollapseText;
    this.svmDescExpandBtn = svmDescExpandBtn;
    this.svmDescExpandLayout = svmDescExpandLayout;
    this.svmDescExpandText = svmDescExpandText;
    this.svmExitClearScreenBtn = svmExitClearScreenBtn;
    this.svmFollowCount = svmFollowCount;
    this.svmFollowIcon = svmFollowIcon;
    this.svmFollowLayout = svmFollowLayout;
    this.svmFullscreenBtn = svmFullscreenBtn;
    this.svmHeadLayout = svmHeadLayout;
    this.svmNickName = svmNickName;
    this.svmPlayPause = svmPlayPause;
    this.svmPraiseCenterPag = svmPraiseCenterPag;
    this.svmPraiseCount = svmPraiseCount;
    this.svmPraiseIcon = svmPraiseIcon;
    this.svmPraiseIconPag = svmPraiseIconPag;
    this.svmPraiseLayout = svmPraiseLayout;
    this.svmProgressView = svmProgressView;
    this.svmSearchBtn = svmSearchBtn;
    this.svmShareIcon = svmShareIcon;
    this.svmShareLayout = svmShareLayout;
    this.svmSpeedArrow = svmSpeedArrow;
    this.svmSpeedHintMain = svmSpeedHintMain;
    this.svmSpeedHintSub = svmSpeedHintSub;
    this.svmSpeedSubLayout = svmSpeedSubLayout;
    this.svmSpeedToast = svmSpeedToast;
    this.svmUserHead = svmUserHead;
    this.svmVideoContentLayout = svmVideoContentLayout;
    this.svmVideoContentStatement = svmVideoContentStatement;
    this.svmVideoDescLayout = svmVideoDescLayout;
    this.svmVideoTitle = svmVideoTitle;
  }

  /**
   * Declared to return ConstraintLayout rather than View, a covariant override of
   * ViewBinding.getRoot, so callers can use ConstraintLayout methods on the root without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent. The LayoutInflater then ignores the root's layout_ attributes, so the
   * caller must attach the view and give it layout params itself.
   */
  @NonNull
  public static ViewShortVideoMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because addView is called on it
   * directly. When it is false, parent may be null and is used only for layout params.
   */
  @NonNull
  public static ViewShortVideoMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false to the inflater, even when attaching. That makes inflate return the
    // layout root itself rather than parent, which bind needs, while parent still supplies layout
    // params for the root.
    View root = inflater.inflate(LayoutIds.view_short_video_msg, parent, false);
    if (attachToParent) {
      // Attachment happens before bind. bind reads only the views under root, so this order does
      // not change the lookups.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects rootView to be a ConstraintLayout that contains all 41 ids. A missing id ends in
   * NullPointerException, and a root of another class ends in ClassCastException at the final
   * cast.
   */
  @NonNull
  public static ViewShortVideoMsgBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed, which the error message after the block needs.
    int id;
    // The labeled block lets each failed lookup break straight to the code after it, skipping all
    // later lookups and the constructor call. Because lookups run in this order, only the first
    // missing id is reported. For example, if svm_comment_icon were absent, the first seven
    // lookups succeed, id is set to svm_comment_icon on the eighth, and the message names that
    // resource even if later ids are also missing.
    missingId: {
      id = ViewIds.svm_action_wrap_bar;
      // findChildViewById searches the views under rootView and returns a generic result, which is
      // cast to the declared local type. A view found with this id but of another class raises
      // ClassCastException here, not the missing-id exception below.
      ConstraintLayout svmActionWrapBar = ViewBindings.findChildViewById(rootView, id);
      if (svmActionWrapBar == null) {
        break missingId;
      }

      id = ViewIds.svm_action_wrap_chevron;
      ImageView svmActionWrapChevron = ViewBindings.findChildViewById(rootView, id);
      if (svmActionWrapChevron == null) {
        break missingId;
      }

      id = ViewIds.svm_action_wrap_desc;
      TextView svmActionWrapDesc = ViewBindings.findChildViewById(rootView, id);
      if (svmActionWrapDesc == null) {
        break missingId;
      }

      id = ViewIds.svm_add_follow;
      LottieAnimationView svmAddFollow = ViewBindings.findChildViewById(rootView, id);
      if (svmAddFollow == null) {
        break missingId;
      }

      id = ViewIds.svm_bottom_layer;
      ImageView svmBottomLayer = ViewBindings.findChildViewById(rootView, id);
      if (svmBottomLayer == null) {
        break missingId;
      }

      id = ViewIds.svm_btn_layout;
      LinearLayout svmBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (svmBtnLayout == null) {
        break missingId;
      }

      id = ViewIds.svm_comment_count;
      TextView svmCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (svmCommentCount == null) {
        break missingId;
      }

      id = ViewIds.svm_comment_icon;
      ImageView svmCommentIcon = ViewBindings.findChildViewById(rootView, id);
      if (svmCommentIcon == null) {
        break missingId;
      }

      id = ViewIds.svm_comment_layout;
      RelativeLayout svmCommentLayout = ViewBindings.findChildViewById(rootView, id);
      if (svmCommentLayout == null) {
        break missingId;
      }

      // ConstraintLayout containers such as this one are looked up like leaf views. Their own
      // children are reached through the same rootView search, not through this reference.
      id = ViewIds.svm_desc_collapse_layout;
      ConstraintLayout svmDescCollapseLayout = ViewBindings.findChildViewById(rootView, id);
      if (svmDescCollapseLayout == null) {
        break missingId;
      }

      id = ViewIds.svm_desc_collapse_text;
      TextView svmDescCollapseText = ViewBindings.findChildViewById(rootView, id);
      if (svmDescCollapseText == null) {
        break missingId;
      }

      id = ViewIds.svm_desc_expand_btn;
      TextView svmDescExpandBtn = ViewBindings.findChildViewById(rootView, id);
      if (svmDescExpandBtn == null) {
        break missingId;
      }

      id = ViewIds.svm_desc_expand_layout;
      ConstraintLayout svmDescExpandLayout = ViewBindings.findChildViewById(rootView, id);
      if (svmDescExpandLayout == null) {
        break missingId;
      }

      id = ViewIds.svm_desc_expand_text;
      TextView svmDescExpandText = ViewBindings.findChildViewById(rootView, id);
      if (svmDescExpandText == null) {
        break missingId;
      }

      id = ViewIds.svm_exit_clear_screen_btn;
      ImageView svmExitClearScreenBtn = ViewBindings.findChildViewById(rootView, id);
      if (svmExitClearScreenBtn == null) {
        break missingId;
      }

      id = ViewIds.svm_follow_count;
      TextView svmFollowCount = ViewBindings.findChildViewById(rootView, id);
      if (svmFollowCount == null) {
        break missingId;
      }

      id = ViewIds.svm_follow_icon;
      ImageView svmFollowIcon = ViewBindings.findChildViewById(rootView, id);
      if (svmFollowIcon == null) {
        break missingId;
      }

      id = ViewIds.svm_follow_layout;
      RelativeLayout svmFollowLayout = ViewBindings.findChildViewById(rootView, id);
      if (svmFollowLayout == null) {
        break missingId;
      }

      id = ViewIds.svm_fullscreen_btn;
      ImageView svmFullscreenBtn = ViewBindings.findChildViewById(rootView, id);
      if (svmFullscreenBtn == null) {
        break missingId;
      }

      id = ViewIds.svm_head_layout;
      RelativeLayout svmHeadLayout = ViewBindings.findChildViewById(rootView, id);
      if (svmHeadLayout == null) {
        break missingId;
      }

      id = ViewIds.svm_nick_name;
      TextView svmNickName = ViewBindings.findChildViewById(rootView, id);
      if (svmNickName == null) {
        break missingId;
      }

      id = ViewIds.svm_play_pause;
      ImageView svmPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (svmPlayPause == null) {
        break missingId;
      }

      // Two PAGAnimationView fields exist with different ids. Mixing up the ids here or in the
      // constructor call would still compile.
      id = ViewIds.svm_praise_center_pag;
      PAGAnimationView svmPraiseCenterPag = ViewBindings.findChildViewById(rootView, id);
      if (svmPraiseCenterPag == null) {
        break missingId;
      }

      id = ViewIds.svm_praise_count;
      TextView svmPraiseCount = ViewBindings.findChildViewById(rootView, id);
      if (svmPraiseCount == null) {
        break missingId;
      }

      id = ViewIds.svm_praise_icon;
      ImageView svmPraiseIcon = ViewBindings.findChildViewById(rootView, id);
      if (svmPraiseIcon == null) {
        break missingId;
      }

      id = ViewIds.svm_praise_icon_pag;
      PAGAnimationView svmPraiseIconPag = ViewBindings.findChildViewById(rootView, id);
      if (svmPraiseIconPag == null) {
        break missingId;
      }

      id = ViewIds.svm_praise_layout;
      RelativeLayout svmPraiseLayout = ViewBindings.findChildViewById(rootView, id);
      if (svmPraiseLayout == null) {
        break missingId;
      }

      id = ViewIds.svm_progress_view;
      ShortVideoPortraitProgressView svmProgressView = ViewBindings.findChildViewById(rootView, id);
      if (svmProgressView == null) {
        break missingId;
      }

      id = ViewIds.svm_search_btn;
      ImageView svmSearchBtn = ViewBindings.findChildViewById(rootView, id);
      if (svmSearchBtn == null) {
        break missingId;
      }

      id = ViewIds.svm_share_icon;
      ImageView svmShareIcon = ViewBindings.findChildViewById(rootView, id);
      if (svmShareIcon == null) {
        break missingId;
      }

      id = ViewIds.svm_share_layout;
      RelativeLayout svmShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (svmShareLayout == null) {
        break missingId;
      }

      id = ViewIds.svm_speed_arrow;
      ImageView svmSpeedArrow = ViewBindings.findChildViewById(rootView, id);
      if (svmSpeedArrow == null) {
        break missingId;
      }

      id = ViewIds.svm_speed_hint_main;
      TextView svmSpeedHintMain = ViewBindings.findChildViewById(rootView, id);
      if (svmSpeedHintMain == null) {
        break missingId;
      }

      id = ViewIds.svm_speed_hint_sub;
      TextView svmSpeedHintSub = ViewBindings.findChildViewById(rootView, id);
      if (svmSpeedHintSub == null) {
        break missingId;
      }

      id = ViewIds.svm_speed_sub_layout;
      LinearLayout svmSpeedSubLayout = ViewBindings.findChildViewById(rootView, id);
      if (svmSpeedSubLayout == null) {
        break missingId;
      }

      id = ViewIds.svm_speed_toast;
      TextView svmSpeedToast = ViewBindings.findChildViewById(rootView, id);
      if (svmSpeedToast == null) {
        break missingId;
      }

      id = ViewIds.svm_user_head;
      RoundImageView svmUserHead = ViewBindings.findChildViewById(rootView, id);
      if (svmUserHead == null) {
        break missingId;
      }

      id = ViewIds.svm_video_content_layout;
      ConstraintLayout svmVideoContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (svmVideoContentLayout == null) {
        break missingId;
      }

      id = ViewIds.svm_video_content_statement;
      TextView svmVideoContentStatement = ViewBindings.findChildViewById(rootView, id);
      if (svmVideoContentStatement == null) {
        break missingId;
      }

      id = ViewIds.svm_video_desc_layout;
      ConstraintLayout svmVideoDescLayout = ViewBindings.findChildViewById(rootView, id);
      if (svmVideoDescLayout == null) {
        break missingId;
      }

      // Last of the 41 checks. Falling through to the return below means every lookup succeeded.
      id = ViewIds.svm_video_title;
      TextView svmVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (svmVideoTitle == null) {
        break missingId;
      }

      // rootView has not been type-checked before this point, so the cast fails here if the root
      // is not a ConstraintLayout, even though all children were found. The arguments follow the
      // constructor's parameter order one for one.
      return new ViewShortVideoMsgBinding((ConstraintLayout) rootView, svmActionWrapBar,
          svmActionWrapChevron, svmActionWrapDesc, svmAddFollow, svmBottomLayer, svmBtnLayout,
          svmCommentCount, svmCommentIcon, svmCommentLayout, svmDescCollapseLayout,
          svmDescCollapseText, svmDescExpandBtn, svmDescExpandLayout, svmDescExpandText,
          svmExitClearScreenBtn, svmFollowCount, svmFollowIcon, svmFollowLayout, svmFullscreenBtn,
          svmHeadLayout, svmNickName, svmPlayPause, svmPraiseCenterPag, svmPraiseCount,
          svmPraiseIcon, svmPraiseIconPag, svmPraiseLayout, svmProgressView, svmSearchBtn,
          svmShareIcon, svmShareLayout, svmSpeedArrow, svmSpeedHintMain, svmSpeedHintSub,
          svmSpeedSubLayout, svmSpeedToast, svmUserHead, svmVideoContentLayout,
          svmVideoContentStatement, svmVideoDescLayout, svmVideoTitle);
    }
    // Reached only through a break, with id holding the failed lookup. getResourceName turns that
    // id into its full resource name for the message. If the id has no resource name, it throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing at bind time makes a layout that lacks a required view surface immediately, instead
    // of as a null field when the view is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
