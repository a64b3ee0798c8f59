/*
 * Wraps an inflated layout with one final field per required child view, each typed to its
 * concrete widget class. inflate reads LayoutRes2.activity_challenge_center, optionally attaches
 * the result to a parent, then passes it to bind. bind checks twenty child ids one after another,
 * starting with app_bar_layout and ending with yd_icon. Only when all twenty are present is the
 * private constructor called with them; the first absent id ends the search and surfaces as a
 * NullPointerException carrying that id's resource name. getRoot returns the same RelativeLayout
 * that bind received.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.qq.ac.android.challenge.view.ChallengeTabView;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.FixViewPager;
import com.qq.ac.android.view.LevelNumView;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.UserHeadView;
import com.qq.ac.android.view.widget.AnimationTabLayout;

public final class ActivityChallengeCenterBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the incoming root to that class; a root of another
   * type fails with ClassCastException when the instance is built, after all twenty lookups have
   * already succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final LinearLayout avatarBoxTips;

  @NonNull
  public final ImageView avatarBoxTipsClose;

  @NonNull
  public final ImageView avatarBoxTipsGo;

  @NonNull
  public final ImageView backBtn;

  @NonNull
  public final TextView intro;

  @NonNull
  public final LevelNumView level;

  @NonNull
  public final PageStateView pageStateView;

  @NonNull
  public final ConstraintLayout progressLayout;

  @NonNull
  public final ProgressBar rewardProgress;

  @NonNull
  public final AnimationTabLayout tabLayout;

  @NonNull
  public final ChallengeTabView tabView;

  @NonNull
  public final FrameLayout titleContainer;

  @NonNull
  public final UserHeadView userHeader;

  @NonNull
  public final LinearLayout userInfoContainer;

  @NonNull
  public final TextView userNick;

  @NonNull
  public final LinearLayout userNickContainer;

  @NonNull
  public final ImageView welrotorIcon;

  @NonNull
  public final FixViewPager viewPager;

  @NonNull
  public final ImageView ydIcon;

  /**
   * Accepts only references already checked by bind; being private, it cannot receive a null from
   * other callers.
   */
  private ActivityChallengeCenterBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout avatarBoxTips,
      @NonNull ImageView avatarBoxTipsClose, @NonNull ImageView avatarBoxTipsGo,
      @NonNull ImageView backBtn, @NonNull TextView intro, @NonNull LevelNumView level,
      @NonNull PageStateView pageStateView, @NonNull ConstraintLayout progressLayout,
      @NonNull ProgressBar rewardProgress, @NonNull AnimationTabLayout tabLayout,
      @NonNull ChallengeTabView tabView, @NonNull FrameLayout titleContainer,
      @NonNull UserHeadView userHeader, @NonNull LinearLayout userInfoContainer,
      @NonNull TextView userNick, @NonNull LinearLayout userNickContainer,
      @NonNull ImageView welrotorIcon, @NonNull FixViewPager viewPager, @NonNull ImageView ydIcon) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.avatarBoxTips = avatarBoxTips;
    this.avatarBoxTipsClose = avatarBoxTipsClose;
    this.avatarBoxTipsGo = avatarBoxTipsGo;
    this.backBtn = backBtn;
    this.intro = intro;
    this.level = level;
    this.pageStateView = pageStateView;
    this.progressLayout = progressLayout;
    this.rewardProgress = rewardProgress;
    this.tabLayout = tabLayout;
    this.tabView = tabView;
    this.titleContainer = titleContainer;
    this.userHeader = userHeader;
    this.userInfoContainer = userInfoContainer;
    this.userNick = userNick;
    this.userNickContainer = userNickContainer;
    this.welrotorIcon = welrotorIcon;
    this.viewPager = viewPager;
    this.ydIcon = ydIcon;
  }

  /**
   * Returns the concrete RelativeLayout type, narrowing ViewBinding's View return so callers need
   * no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChallengeCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand with no parent and no attach, for callers that will add getRoot to a container
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChallengeCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so that inflate returns the layout's own root rather than the
    // parent; attaching is done by hand below, and a true flag with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(LayoutRes2.activity_challenge_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChallengeCenterBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A labeled block lets every missing-view check share the single error path after it; the
    // lookups run in the order the fields are declared, so with several views absent only the
    // first is reported.
    missingId: {
      id = ViewIds.app_bar_layout;
      // findChildViewById searches the descendants of rootView, so a view with this id anywhere
      // below the root passes the check, not only a direct child; if rootView is not a ViewGroup
      // it returns null and this first check fails.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = ViewIds.avatar_box_tips;
      LinearLayout avatarBoxTips = ViewBindings.findChildViewById(rootView, id);
      if (avatarBoxTips == null) {
        break missingId;
      }

      id = ViewIds.avatar_box_tips_close;
      ImageView avatarBoxTipsClose = ViewBindings.findChildViewById(rootView, id);
      if (avatarBoxTipsClose == null) {
        break missingId;
      }

      id = ViewIds.avatar_box_tips_go;
      ImageView avatarBoxTipsGo = ViewBindings.findChildViewById(rootView, id);
      if (avatarBoxTipsGo == null) {
        break missingId;
      }

      id = ViewIds.back_btn;
      ImageView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = ViewIds.intro;
      TextView intro = ViewBindings.findChildViewById(rootView, id);
      if (intro == null) {
        break missingId;
      }

      id = ViewIds.level;
      LevelNumView level = ViewBindings.findChildViewById(rootView, id);
      if (level == null) {
        break missingId;
      }

      id = ViewIds.page_state_view;
      PageStateView pageStateView = ViewBindings.findChildViewById(rootView, id);
      if (pageStateView == null) {
        break missingId;
      }

      id = ViewIds.progress_layout;
      ConstraintLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = ViewIds.reward_progress;
      ProgressBar rewardProgress = ViewBindings.findChildViewById(rootView, id);
      if (rewardProgress == null) {
        break missingId;
      }

      id = ViewIds.tab_layout;
      AnimationTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = ViewIds.tab_view;
      ChallengeTabView tabView = ViewBindings.findChildViewById(rootView, id);
      if (tabView == null) {
        break missingId;
      }

      id = ViewIds.title_container;
      FrameLayout titleContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleContainer == null) {
        break missingId;
      }

      id = ViewIds.user_header;
      UserHeadView userHeader = ViewBindings.findChildViewById(rootView, id);
      if (userHeader == null) {
        break missingId;
      }

      id = ViewIds.user_info_container;
      LinearLayout userInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (userInfoContainer == null) {
        break missingId;
      }

      id = ViewIds.user_nick;
      TextView userNick = ViewBindings.findChildViewById(rootView, id);
      if (userNick == null) {
        break missingId;
      }

      id = ViewIds.user_nick_container;
      LinearLayout userNickContainer = ViewBindings.findChildViewById(rootView, id);
      if (userNickContainer == null) {
        break missingId;
      }

      id = ViewIds.welrotor_icon;
      ImageView welrotorIcon = ViewBindings.findChildViewById(rootView, id);
      if (welrotorIcon == null) {
        break missingId;
      }

      id = ViewIds.view_pager;
      FixViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = ViewIds.yd_icon;
      ImageView ydIcon = ViewBindings.findChildViewById(rootView, id);
      if (ydIcon == null) {
        break missingId;
      }

      // Every local here is non-null at this point, since each was checked before the next lookup
      // began.
      return new ActivityChallengeCenterBinding((RelativeLayout) rootView, appBarLayout,
          avatarBoxTips, avatarBoxTipsClose, avatarBoxTipsGo, backBtn, intro, level, pageStateView,
          progressLayout, rewardProgress, tabLayout, tabView, titleContainer, userHeader,
          userInfoContainer, userNick, userNickContainer, welrotorIcon, viewPager, ydIcon);
    }
    // For example, if user_nick is missing, the fifteen earlier lookups have succeeded, id holds
    // user_nick, and the message ends with that id's resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
