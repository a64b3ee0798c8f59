/*
 * Binds the views of the activity_vpcenter_new layout to typed fields, so callers reach them
 * without their own findViewById calls. Callers get an instance from one of the two inflate
 * methods, or from bind for a tree that is already inflated. The constructor is private, so bind
 * is the one place instances are built. bind looks up 39 views by id in a fixed order, stops at
 * the first one it cannot find and throws with that id's resource name, so a built binding holds a
 * non-null reference in every field. The root itself must be a ThemeRelativeLayout, because bind
 * casts it to that type.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.qq.ac.android.AppResources;
import com.qq.ac.android.view.FragmentViewPagerIndicate;
import com.qq.ac.android.view.LevelNumView;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.UserHeadView;
import com.qq.ac.android.view.cardview.CardView;
import com.qq.ac.android.view.themeview.TScanTextView;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

/**
 * Holds the root and one final reference per bound child, so an instance cannot change once built.
 * The fields point at the very view objects living in the inflated tree, so changing a field's
 * view changes what is on screen.
 */
public final class ActivityVpcenterNewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. Its type matches the cast in bind, so a layout whose
   * root is not a ThemeRelativeLayout fails there with a ClassCastException rather than with the
   * missing-view error.
   */
  private final ThemeRelativeLayout rootView;

  /**
   * Each public field from here on is filled from the id looked up for it in bind. None can be
   * null in a built instance, because bind breaks out before construction whenever a lookup
   * returns null.
   */
  public final FrameLayout actionBar;

  /**
   * Comes from id action_bar_attention_container. It is a separate view from attentionContainer
   * below, although both have the ThemeButton2 type, so updating one leaves the other untouched.
   */
  public final ThemeButton2 actionBarAttentionContainer;

  public final LinearLayout actionBarMsgContainer;

  public final T17TextView actionBarTitle;

  public final LinearLayout activeLayout;

  public final AppBarLayout appBar;

  public final ThemeButton2 attentionContainer;

  public final T13TextView authenticate;

  public final RelativeLayout back;

  public final ThemeIcon backIcon;

  public final RelativeLayout bgCard;

  public final ThemeImageView bgContainer;

  public final T13TextView briefEdit;

  public final CardView cardView;

  public final CollapsingToolbarLayout collapseToolbar;

  public final LevelNumView detailLevel;

  public final TScanTextView fansCount;

  public final ImageView fullLevelIcon;

  public final LinearLayout goodCountLayout;

  public final RelativeLayout headContainer;

  public final ImageView honorIcon;

  public final FragmentViewPagerIndicate indicator;

  public final TScanTextView loginDays;

  public final ThemeIcon moreIcon;

  public final RelativeLayout morePoint;

  public final RelativeLayout msgFrame;

  public final PageStateView pageState;

  public final TextView quickPrivacyOpen;

  public final T17TextView title1;

  public final T13TextView title2;

  public final LinearLayout titleContainer;

  public final Toolbar toolbar;

  public final LinearLayoutCompat toolbarContentContainer;

  public final TScanTextView topicGoodCount;

  public final TextView tvBannedTip;

  public final UserHeadView userQqhead;

  /**
   * Filled from the id v_club_icon, not from an id spelled like the field. Searching the layout
   * for the field name will not find the view this refers to.
   */
  public final ImageView welroTorIcon;

  public final ViewPager viewPager;

  public final TScanTextView watchCount;

  /**
   * Only bind calls this, after every lookup has succeeded. Many parameters share a type
   * (RelativeLayout, TScanTextView, LinearLayout; morePoint and msgFrame are even adjacent). A
   * reordering here or in bind's argument list would still compile but would assign the wrong view
   * to a field.
   */
  private ActivityVpcenterNewBinding(ThemeRelativeLayout rootView,
      FrameLayout actionBar, ThemeButton2 actionBarAttentionContainer,
      LinearLayout actionBarMsgContainer, T17TextView actionBarTitle,
      LinearLayout activeLayout, AppBarLayout appBar,
      ThemeButton2 attentionContainer, T13TextView authenticate,
      RelativeLayout back, ThemeIcon backIcon, RelativeLayout bgCard,
      ThemeImageView bgContainer, T13TextView briefEdit,
      CardView cardView, CollapsingToolbarLayout collapseToolbar,
      LevelNumView detailLevel, TScanTextView fansCount,
      ImageView fullLevelIcon, LinearLayout goodCountLayout,
      RelativeLayout headContainer, ImageView honorIcon,
      FragmentViewPagerIndicate indicator, TScanTextView loginDays,
      ThemeIcon moreIcon, RelativeLayout morePoint,
      RelativeLayout msgFrame, PageStateView pageState,
      TextView quickPrivacyOpen, T17TextView title1, T13TextView title2,
      LinearLayout titleContainer, Toolbar toolbar,
      LinearLayoutCompat toolbarContentContainer, TScanTextView topicGoodCount,
      TextView tvBannedTip, UserHeadView userQqhead, ImageView welroTorIcon,
      ViewPager viewPager, TScanTextView watchCount) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarAttentionContainer = actionBarAttentionContainer;
    this.actionBarMsgContainer = actionBarMsgContainer;
    this.actionBarTitle = actionBarTitle;
    this.activeLayout = activeLayout;
    this.appBar = appBar;
    this.attentionContainer = attentionContainer;
    this.authenticate = authenticate;
    this.back = back;
    this.backIcon = backIcon;
    this.bgCard = bgCard;
    this.bgContainer = bgContainer;
    this.briefEdit = briefEdit;
    this.cardView = cardView;
    this.collapseToolbar = collapseToolbar;
    this.detailLevel = detailLevel;
    this.fansCount = fansCount;
    this.fullLevelIcon = fullLevelIcon;
    this.goodCountLayout = goodCountLayout;
    this.headContainer = headContainer;
    this.honorIcon = honorIcon;
    this.indicator = indicator;
    this.loginDays = loginDays;
    this.moreIcon = moreIcon;
    this.morePoint = morePoint;
    this.msgFrame = msgFrame;
    this.pageState = pageState;
    this.quickPrivacyOpen = quickPrivacyOpen;
    this.title1 = title1;
    this.title2 = title2;
    this.titleContainer = titleContainer;
    this.toolbar = toolbar;
    this.toolbarContentContainer = toolbarContentContainer;
    this.topicGoodCount = topicGoodCount;
    this.tvBannedTip = tvBannedTip;
    this.userQqhead = userQqhead;
    this.welroTorIcon = welroTorIcon;
    this.viewPager = viewPager;
    this.watchCount = watchCount;
  }

  /**
   * Returns the same object bind received, typed as ThemeRelativeLayout so callers need no cast.
   */
  @Override
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and stays
   * detached until the caller adds it somewhere.
   */
  public static ActivityVpcenterNewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. With true and a null parent, the addView
   * call below throws a NullPointerException before any binding happens.
   */
  public static ActivityVpcenterNewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false as the last argument lets parent supply layout parameters for the root without
    // attaching it. The call then returns the inflated layout itself rather than the parent, which
    // is what bind needs.
    View root = inflater.inflate(AppResources.LayoutIds.activity_vpcenter_new, parent, false);
    if (attachToParent) {
      // Attaching happens here, before bind runs, so if bind then throws, the root stays added to
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view already inflated from this layout and wires each field from it. findViewById
   * searches the view and its descendants, so every id must live at or beneath rootView.
   */
  public static ActivityVpcenterNewBinding bind(View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    // Because id is reassigned right before each lookup, its value on leaving the block is the one
    // that just failed. Later lookups are not attempted, so when several views are absent only the
    // first in this order is reported. For example, if both back and toolbar are absent, the
    // message names back.
    missingId: {
      id = AppResources.id.action_bar;
      FrameLayout actionBar = rootView.findViewById(id);
      if (actionBar == null) {
        break missingId;
      }

      id = AppResources.id.action_bar_attention_container;
      ThemeButton2 actionBarAttentionContainer = rootView.findViewById(id);
      if (actionBarAttentionContainer == null) {
        break missingId;
      }

      id = AppResources.id.action_bar_msg_container;
      LinearLayout actionBarMsgContainer = rootView.findViewById(id);
      if (actionBarMsgContainer == null) {
        break missingId;
      }

      id = AppResources.id.action_bar_title;
      T17TextView actionBarTitle = rootView.findViewById(id);
      if (actionBarTitle == null) {
        break missingId;
      }

      id = AppResources.id.active_layout;
      LinearLayout activeLayout = rootView.findViewById(id);
      if (activeLayout == null) {
        break missingId;
      }

      id = AppResources.id.app_bar;
      AppBarLayout appBar = rootView.findViewById(id);
      if (appBar == null) {
        break missingId;
      }

      id = AppResources.id.attention_container;
      ThemeButton2 attentionContainer = rootView.findViewById(id);
      if (attentionContainer == null) {
        break missingId;
      }

      id = AppResources.id.authenticate;
      T13TextView authenticate = rootView.findViewById(id);
      if (authenticate == null) {
        break missingId;
      }

      id = AppResources.id.back;
      RelativeLayout back = rootView.findViewById(id);
      if (back == null) {
        break missingId;
      }

      id = AppResources.id.back_icon;
      ThemeIcon backIcon = rootView.findViewById(id);
      if (backIcon == null) {
        break missingId;
      }

      id = AppResources.id.bg_card;
      RelativeLayout bgCard = rootView.findViewById(id);
      if (bgCard == null) {
        break missingId;
      }

      id = AppResources.id.bg_container;
      ThemeImageView bgContainer = rootView.findViewById(id);
      if (bgContainer == null) {
        break missingId;
      }

      id = AppResources.id.brief_edit;
      T13TextView briefEdit = rootView.findViewById(id);
      if (briefEdit == null) {
        break missingId;
      }

      id = AppResources.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = AppResources.id.collapse_toolbar;
      CollapsingToolbarLayout collapseToolbar = rootView.findViewById(id);
      if (collapseToolbar == null) {
        break missingId;
      }

      // This id is spelled detailLevel in camel case, unlike the snake_case ids around it, so the
      // layout must declare it exactly that way for the lookup to succeed.
      id = AppResources.id.detailLevel;
      LevelNumView detailLevel = rootView.findViewById(id);
      if (detailLevel == null) {
        break missingId;
      }

      id = AppResources.id.fans_count;
      TScanTextView fansCount = rootView.findViewById(id);
      if (fansCount == null) {
        break missingId;
      }

      id = AppResources.id.full_level_icon;
      ImageView fullLevelIcon = rootView.findViewById(id);
      if (fullLevelIcon == null) {
        break missingId;
      }

      id = AppResources.id.good_count_layout;
      LinearLayout goodCountLayout = rootView.findViewById(id);
      if (goodCountLayout == null) {
        break missingId;
      }

      id = AppResources.id.head_container;
      RelativeLayout headContainer = rootView.findViewById(id);
      if (headContainer == null) {
        break missingId;
      }

      id = AppResources.id.honor_icon;
      ImageView honorIcon = rootView.findViewById(id);
      if (honorIcon == null) {
        break missingId;
      }

      id = AppResources.id.indicator;
      FragmentViewPagerIndicate indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = AppResources.id.login_days;
      TScanTextView loginDays = rootView.findViewById(id);
      if (loginDays == null) {
        break missingId;
      }

      id = AppResources.id.more_icon;
      ThemeIcon moreIcon = rootView.findViewById(id);
      if (moreIcon == null) {
        break missingId;
      }

      id = AppResources.id.more_point;
      RelativeLayout morePoint = rootView.findViewById(id);
      if (morePoint == null) {
        break missingId;
      }

      id = AppResources.id.msg_frame;
      RelativeLayout msgFrame = rootView.findViewById(id);
      if (msgFrame == null) {
        break missingId;
      }

      id = AppResources.id.page_state;
      PageStateView pageState = rootView.findViewById(id);
      if (pageState == null) {
        break missingId;
      }

      id = AppResources.id.quick_privacy_open;
      TextView quickPrivacyOpen = rootView.findViewById(id);
      if (quickPrivacyOpen == null) {
        break missingId;
      }

      id = AppResources.id.title1;
      T17TextView title1 = rootView.findViewById(id);
      if (title1 == null) {
        break missingId;
      }

      id = AppResources.id.title2;
      T13TextView title2 = rootView.findViewById(id);
      if (title2 == null) {
        break missingId;
      }

      id = AppResources.id.title_container;
      LinearLayout titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      id = AppResources.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = AppResources.id.toolbar_content_container;
      LinearLayoutCompat toolbarContentContainer = rootView.findViewById(id);
      if (toolbarContentContainer == null) {
        break missingId;
      }

      id = AppResources.id.topic_good_count;
      TScanTextView topicGoodCount = rootView.findViewById(id);
      if (topicGoodCount == null) {
        break missingId;
      }

      id = AppResources.id.tv_banned_tip;
      TextView tvBannedTip = rootView.findViewById(id);
      if (tvBannedTip == null) {
        break missingId;
      }

      id = AppResources.id.user_qqhead;
      UserHeadView userQqhead = rootView.findViewById(id);
      if (userQqhead == null) {
        break missingId;
      }

      id = AppResources.id.v_club_icon;
      ImageView welroTorIcon = rootView.findViewById(id);
      if (welroTorIcon == null) {
        break missingId;
      }

      id = AppResources.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The last lookup. Reaching the return below means all 39 ids resolved.
      id = AppResources.id.watch_count;
      TScanTextView watchCount = rootView.findViewById(id);
      if (watchCount == null) {
        break missingId;
      }

      // The cast assumes the root view is a ThemeRelativeLayout. It runs only after every child
      // lookup, so a root of another type is detected only once all children were found.
      return new ActivityVpcenterNewBinding((ThemeRelativeLayout) rootView, actionBar,
          actionBarAttentionContainer, actionBarMsgContainer, actionBarTitle, activeLayout, appBar,
          attentionContainer, authenticate, back, backIcon, bgCard, bgContainer, briefEdit,
          cardView, collapseToolbar, detailLevel, fansCount, fullLevelIcon, goodCountLayout,
          headContainer, honorIcon, indicator, loginDays, moreIcon, morePoint, msgFrame, pageState,
          quickPrivacyOpen, title1, title2, titleContainer, toolbar, toolbarContentContainer,
          topicGoodCount, tvBannedTip, userQqhead, welroTorIcon, viewPager, watchCount);
    }
    // getResourceName turns the numeric id into its full name of the form package:type/entry, so
    // the message points at the layout id instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A failed bind reaches callers only as this exception, never as a null return, so a caller
    // must catch it to recover.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
