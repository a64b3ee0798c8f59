/*
 * Resolves the tag detail screen into a single holder of typed references to its views. The
 * inflate methods build the tree from the layout resource and hand its root to bind. bind looks up
 * each child by id in a fixed order, takes the root itself as the refresh layout, and only then
 * calls the private constructor. If any lookup returns null it stops and throws with the resource
 * name of that id, so a holder exists only when every reference is filled. No field changes after
 * construction.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.tag.view.RelatedTagView;
import com.qq.ac.android.tag.view.TagHotUserLayout;
import com.qq.ac.android.view.FixViewPager;
import com.qq.ac.android.view.MarqueeTextView;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.RefreshLayout;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.SendTopicAnimationView;
import com.qq.ac.android.view.themeview.TScanTextView;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.widget.AnimationTabLayout;

/**
 * Implements ViewBinding, so getRoot is the single way callers reach the top view; the class is
 * final with a private constructor, so instances come only from bind.
 */
public final class ActivityTagDetailBinding implements ViewBinding {
  /**
   * The same object as refreshLayout; both come from casting the root in bind.
   */
  @NonNull
  private final RefreshLayout rootView;

  @NonNull
  public final RelativeLayout actionBar;

  @NonNull
  public final TextView actionBtn;

  @NonNull
  public final TextView actionBtnTop;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RoundImageView cover;

  @NonNull
  public final ImageView coverBg;

  @NonNull
  public final TextView coverJump;

  /**
   * Typed as plain View, so any view class under default_bg satisfies the lookup.
   */
  @NonNull
  public final View defaultBg;

  @NonNull
  public final ImageView fansMedalIcon;

  /**
   * The four flLordeRio fields are found by ids named fl_fan_club_bottom_bar, fl_fan_club_fab,
   * fl_fan_club_header and fl_fan_club_join_button, so searching the layout by field name will not
   * find them.
   */
  @NonNull
  public final FrameLayout flLordeRioBottomBar;

  @NonNull
  public final ConstraintLayout flLordeRioFab;

  @NonNull
  public final FrameLayout flLordeRioHeader;

  @NonNull
  public final FrameLayout flLordeRioJoinButton;

  @NonNull
  public final ConstraintLayout headLayout;

  @NonNull
  public final TextView introduction;

  @NonNull
  public final TScanTextView joinCount;

  @NonNull
  public final PageStateView pageState;

  /**
   * Not a child: bind sets this to the root, so it and getRoot return the same view.
   */
  @NonNull
  public final RefreshLayout refreshLayout;

  @NonNull
  public final RelatedTagView relatedTagLayout;

  @NonNull
  public final SendTopicAnimationView sendTopic;

  @NonNull
  public final ThemeIcon share;

  /**
   * Holds the ViewStub itself; once the stub is inflated it leaves the hierarchy, and this
   * reference keeps pointing at the detached stub rather than at the view that replaced it.
   * stubShare behaves the same way.
   */
  @NonNull
  public final ViewStub stubProgress;

  @NonNull
  public final ViewStub stubShare;

  @NonNull
  public final AnimationTabLayout tabLayout;

  @NonNull
  public final View tabLayoutBg;

  @NonNull
  public final TagHotUserLayout tagHotUesrLayout;

  @NonNull
  public final MarqueeTextView tagTitle;

  @NonNull
  public final TextView tagTitleTop;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final LinearLayout titleLayout;

  @NonNull
  public final CollapsingToolbarLayout topMsgLayout;

  @NonNull
  public final TScanTextView topicCount;

  @NonNull
  public final FixViewPager viewpager;

  /**
   * Arguments are matched by position only, and many neighbours share a type, such as actionBtn
   * and actionBtnTop as TextView, so a reordered call would still compile and wire the wrong
   * views. Keep this list and the call in bind in the same order.
   */
  private ActivityTagDetailBinding(@NonNull RefreshLayout rootView,
      @NonNull RelativeLayout actionBar, @NonNull TextView actionBtn,
      @NonNull TextView actionBtnTop, @NonNull AppBarLayout appBar, @NonNull ImageView back,
      @NonNull RoundImageView cover, @NonNull ImageView coverBg, @NonNull TextView coverJump,
      @NonNull View defaultBg, @NonNull ImageView fansMedalIcon,
      @NonNull FrameLayout flLordeRioBottomBar, @NonNull ConstraintLayout flLordeRioFab,
      @NonNull FrameLayout flLordeRioHeader, @NonNull FrameLayout flLordeRioJoinButton,
      @NonNull ConstraintLayout headLayout, @NonNull TextView introduction,
      @NonNull TScanTextView joinCount, @NonNull PageStateView pageState,
      @NonNull RefreshLayout refreshLayout, @NonNull RelatedTagView relatedTagLayout,
      @NonNull SendTopicAnimationView sendTopic, @NonNull ThemeIcon share,
      @NonNull ViewStub stubProgress, @NonNull ViewStub stubShare,
      @NonNull AnimationTabLayout tabLayout, @NonNull View tabLayoutBg,
      @NonNull TagHotUserLayout tagHotUesrLayout, @NonNull MarqueeTextView tagTitle,
      @NonNull TextView tagTitleTop, @NonNull LinearLayout titleContainer,
      @NonNull LinearLayout titleLayout, @NonNull CollapsingToolbarLayout topMsgLayout,
      @NonNull TScanTextView topicCount, @NonNull FixViewPager viewpager) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBtn = actionBtn;
    this.actionBtnTop = actionBtnTop;
    this.appBar = appBar;
    this.back = back;
    this.cover = cover;
    this.coverBg = coverBg;
    this.coverJump = coverJump;
    this.defaultBg = defaultBg;
    this.fansMedalIcon = fansMedalIcon;
    this.flLordeRioBottomBar = flLordeRioBottomBar;
    this.flLordeRioFab = flLordeRioFab;
    this.flLordeRioHeader = flLordeRioHeader;
    this.flLordeRioJoinButton = flLordeRioJoinButton;
    this.headLayout = headLayout;
    this.introduction = introduction;
    this.joinCount = joinCount;
    this.pageState = pageState;
    this.refreshLayout = refreshLayout;
    this.relatedTagLayout = relatedTagLayout;
    this.sendTopic = sendTopic;
    this.share = share;
    this.stubProgress = stubProgress;
    this.stubShare = stubShare;
    this.tabLayout = tabLayout;
    this.tabLayoutBg = tabLayoutBg;
    this.tagHotUesrLayout = tagHotUesrLayout;
    this.tagTitle = tagTitle;
    this.tagTitleTop = tagTitleTop;
    this.titleContainer = titleContainer;
    this.titleLayout = titleLayout;
    this.topMsgLayout = topMsgLayout;
    this.topicCount = topicCount;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RefreshLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container until it is added
   * somewhere.
   */
  @NonNull
  public static ActivityTagDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTagDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given: the root then takes layout params from
    // parent, and inflate returns the root rather than parent, which bind requires.
    View root = inflater.inflate(LayoutRes2.activity_tag_detail, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that has these ids and a RefreshLayout root, including one inflated
   * elsewhere; no views are created here.
   */
  @NonNull
  public static ActivityTagDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out of this labeled block leaves id at the
    // first missing view in declaration order; views after it are not checked.
    missingId: {
      id = ViewIds.action_bar;
      // findChildViewById is generic, so the cast happens at this assignment; a view with this id
      // but another class throws ClassCastException here instead of returning null.
      RelativeLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = ViewIds.action_btn;
      TextView actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = ViewIds.action_btn_top;
      TextView actionBtnTop = ViewBindings.findChildViewById(rootView, id);
      if (actionBtnTop == null) {
        break missingId;
      }

      id = ViewIds.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = ViewIds.cover;
      RoundImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ViewIds.cover_bg;
      ImageView coverBg = ViewBindings.findChildViewById(rootView, id);
      if (coverBg == null) {
        break missingId;
      }

      id = ViewIds.cover_jump;
      TextView coverJump = ViewBindings.findChildViewById(rootView, id);
      if (coverJump == null) {
        break missingId;
      }

      id = ViewIds.default_bg;
      View defaultBg = ViewBindings.findChildViewById(rootView, id);
      if (defaultBg == null) {
        break missingId;
      }

      id = ViewIds.fans_medal_icon;
      ImageView fansMedalIcon = ViewBindings.findChildViewById(rootView, id);
      if (fansMedalIcon == null) {
        break missingId;
      }

      id = ViewIds.fl_fan_club_bottom_bar;
      FrameLayout flLordeRioBottomBar = ViewBindings.findChildViewById(rootView, id);
      if (flLordeRioBottomBar == null) {
        break missingId;
      }

      id = ViewIds.fl_fan_club_fab;
      ConstraintLayout flLordeRioFab = ViewBindings.findChildViewById(rootView, id);
      if (flLordeRioFab == null) {
        break missingId;
      }

      id = ViewIds.fl_fan_club_header;
      FrameLayout flLordeRioHeader = ViewBindings.findChildViewById(rootView, id);
      if (flLordeRioHeader == null) {
        break missingId;
      }

      id = ViewIds.fl_fan_club_join_button;
      FrameLayout flLordeRioJoinButton = ViewBindings.findChildViewById(rootView, id);
      if (flLordeRioJoinButton == null) {
        break missingId;
      }

      id = ViewIds.head_layout;
      ConstraintLayout headLayout = ViewBindings.findChildViewById(rootView, id);
      if (headLayout == null) {
        break missingId;
      }

      id = ViewIds.introduction;
      TextView introduction = ViewBindings.findChildViewById(rootView, id);
      if (introduction == null) {
        break missingId;
      }

      id = ViewIds.join_count;
      TScanTextView joinCount = ViewBindings.findChildViewById(rootView, id);
      if (joinCount == null) {
        break missingId;
      }

      id = ViewIds.page_state;
      PageStateView pageState = ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, so the root itself cannot be found
      // by id. The refresh layout is instead taken by casting the root, which throws
      // ClassCastException if the layout's root is not a RefreshLayout.
      RefreshLayout refreshLayout = (RefreshLayout) rootView;

      id = ViewIds.related_tag_layout;
      RelatedTagView relatedTagLayout = ViewBindings.findChildViewById(rootView, id);
      if (relatedTagLayout == null) {
        break missingId;
      }

      id = ViewIds.send_topic;
      SendTopicAnimationView sendTopic = ViewBindings.findChildViewById(rootView, id);
      if (sendTopic == null) {
        break missingId;
      }

      id = ViewIds.share;
      ThemeIcon share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // The stubs must still be in the tree when bind runs; binding a tree after either stub was
      // inflated fails here or at stub_share with the missing-view exception.
      id = ViewIds.stub_progress;
      ViewStub stubProgress = ViewBindings.findChildViewById(rootView, id);
      if (stubProgress == null) {
        break missingId;
      }

      id = ViewIds.stub_share;
      ViewStub stubShare = ViewBindings.findChildViewById(rootView, id);
      if (stubShare == null) {
        break missingId;
      }

      id = ViewIds.tab_layout;
      AnimationTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.tab_layout_bg;
      View tabLayoutBg = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutBg == null) {
        break missingId;
      }

      id = ViewIds.tag_hot_uesr_layout;
      TagHotUserLayout tagHotUesrLayout = ViewBindings.findChildViewById(rootView, id);
      if (tagHotUesrLayout == null) {
        break missingId;
      }

      id = ViewIds.tag_title;
      MarqueeTextView tagTitle = ViewBindings.findChildViewById(rootView, id);
      if (tagTitle == null) {
        break missingId;
      }

      id = ViewIds.tag_title_top;
      TextView tagTitleTop = ViewBindings.findChildViewById(rootView, id);
      if (tagTitleTop == null) {
        break missingId;
      }

      id = ViewIds.title_container;
      LinearLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = ViewIds.title_layout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = ViewIds.top_msg_layout;
      CollapsingToolbarLayout topMsgLayout = ViewBindings.findChildViewById(rootView, id);
      if (topMsgLayout == null) {
        break missingId;
      }

      id = ViewIds.topic_count;
      TScanTextView topicCount = ViewBindings.findChildViewById(rootView, id);
      if (topicCount == null) {
        break missingId;
      }

      id = ViewIds.viewpager;
      FixViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new ActivityTagDetailBinding((RefreshLayout) rootView, actionBar, actionBtn,
          actionBtnTop, appBar, back, cover, coverBg, coverJump, defaultBg, fansMedalIcon,
          flLordeRioBottomBar, flLordeRioFab, flLordeRioHeader, flLordeRioJoinButton, headLayout,
          introduction, joinCount, pageState, refreshLayout, relatedTagLayout, sendTopic, share,
          stubProgress, stubShare, tabLayout, tabLayoutBg, tagHotUesrLayout, tagTitle, tagTitleTop,
          titleContainer, titleLayout, topMsgLayout, topicCount, viewpager);
    }
    // getResourceName gives the package:type/name form of the id, so the message names the view's
    // resource entry; if the id has no name it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
