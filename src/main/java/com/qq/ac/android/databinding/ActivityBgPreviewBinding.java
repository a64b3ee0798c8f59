/*
 * Binds the activity_bg_preview layout. Inflate loads the layout and hands its root to bind, which
 * looks up each required child by id and builds an instance only when all of them are found.
 * Lookups run in a fixed order and stop at the first missing view, throwing a NullPointerException
 * that names its id, so a constructed binding holds no null view. The root must be a
 * ThemeRelativeLayout because bind casts it, and each child must match its declared field type or
 * the assignment after findViewById throws ClassCastException.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.AppResources;
import com.qq.ac.android.view.LevelNumView;
import com.qq.ac.android.view.UserHeadView;
import com.qq.ac.android.view.cardview.CardView;
import com.qq.ac.android.view.themeview.TScanTextView;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

/**
 * Instances come only from bind, through inflate or directly, because the constructor is private.
 */
public final class ActivityBgPreviewBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  /**
   * Each public view field is final and set once in the constructor from a lookup that bind
   * already null-checked, so it is non-null for the life of the binding.
   */
  @NonNull
  public final FrameLayout actionBar;

  @NonNull
  public final LinearLayout actionBarMsgContainer;

  @NonNull
  public final T17TextView actionBarTitle;

  @NonNull
  public final ThemeLinearLayout appBar;

  @NonNull
  public final ThemeButton2 attentionContainer;

  @NonNull
  public final T13TextView authenticate;

  @NonNull
  public final RelativeLayout back;

  @NonNull
  public final ThemeIcon backIcon;

  @NonNull
  public final ThemeImageView bgContainer;

  @NonNull
  public final T13TextView briefEdit;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final FrameLayout collapseToolbar;

  /**
   * Filled from the id detailLevel, the one camel-case id in this layout. The lookup uses it
   * exactly as AppResources declares it.
   */
  @NonNull
  public final LevelNumView detailLevel;

  @NonNull
  public final TScanTextView fansCount;

  @NonNull
  public final ImageView fullLevelIcon;

  @NonNull
  public final RelativeLayout headContainer;

  @NonNull
  public final ImageView honorIcon;

  @NonNull
  public final TScanTextView loginDays;

  @NonNull
  public final ThemeIcon moreIcon;

  @NonNull
  public final RelativeLayout morePoint;

  @NonNull
  public final RelativeLayout msgFrame;

  @NonNull
  public final T17TextView title1;

  @NonNull
  public final T13TextView title2;

  @NonNull
  public final LinearLayout titleContainer;

  /**
   * This is the androidx AppCompat Toolbar, so the layout must declare that class; a platform
   * Toolbar would fail the implicit cast in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TScanTextView topicGoodCount;

  @NonNull
  public final ThemeButton2 use;

  @NonNull
  public final UserHeadView userQqhead;

  /**
   * Filled from the v_club_icon id, not an id matching the field name, so renaming either side
   * means changing bind too.
   */
  @NonNull
  public final ImageView welroTorIcon;

  @NonNull
  public final TScanTextView watchCount;

  /**
   * Only stores views that bind has already found and null-checked; it does no lookups or checks
   * of its own.
   */
  private ActivityBgPreviewBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull FrameLayout actionBar, @NonNull LinearLayout actionBarMsgContainer,
      @NonNull T17TextView actionBarTitle, @NonNull ThemeLinearLayout appBar,
      @NonNull ThemeButton2 attentionContainer, @NonNull T13TextView authenticate,
      @NonNull RelativeLayout back, @NonNull ThemeIcon backIcon,
      @NonNull ThemeImageView bgContainer, @NonNull T13TextView briefEdit,
      @NonNull CardView cardView, @NonNull FrameLayout collapseToolbar,
      @NonNull LevelNumView detailLevel, @NonNull TScanTextView fansCount,
      @NonNull ImageView fullLevelIcon, @NonNull RelativeLayout headContainer,
      @NonNull ImageView honorIcon, @NonNull TScanTextView loginDays, @NonNull ThemeIcon moreIcon,
      @NonNull RelativeLayout morePoint, @NonNull RelativeLayout msgFrame,
      @NonNull T17TextView title1, @NonNull T13TextView title2, @NonNull LinearLayout titleContainer,
      @NonNull Toolbar toolbar, @NonNull TScanTextView topicGoodCount, @NonNull ThemeButton2 use,
      @NonNull UserHeadView userQqhead, @NonNull ImageView welroTorIcon,
      @NonNull TScanTextView watchCount) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.actionBarMsgContainer = actionBarMsgContainer;
    this.actionBarTitle = actionBarTitle;
    this.appBar = appBar;
    this.attentionContainer = attentionContainer;
    this.authenticate = authenticate;
    this.back = back;
    this.backIcon = backIcon;
    this.bgContainer = bgContainer;
    this.briefEdit = briefEdit;
    this.cardView = cardView;
    this.collapseToolbar = collapseToolbar;
    this.detailLevel = detailLevel;
    this.fansCount = fansCount;
    this.fullLevelIcon = fullLevelIcon;
    this.headContainer = headContainer;
    this.honorIcon = honorIcon;
    this.loginDays = loginDays;
    this.moreIcon = moreIcon;
    this.morePoint = morePoint;
    this.msgFrame = msgFrame;
    this.title1 = title1;
    this.title2 = title2;
    this.titleContainer = titleContainer;
    this.toolbar = toolbar;
    this.topicGoodCount = topicGoodCount;
    this.use = use;
    this.userQqhead = userQqhead;
    this.welroTorIcon = welroTorIcon;
    this.watchCount = watchCount;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBgPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBgPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only so the root's layout params are built from it; attachment is done
    // separately below. Inflating with attach set to true would return the parent instead of the
    // layout root, and bind needs the layout root.
    View root = inflater.inflate(AppResources.LayoutIds.activity_bg_preview, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; with a null parent this call
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBgPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; id then names it.
    int id;
    // Example: if bg_container is absent, the first eight lookups succeed, id is set to
    // bg_container, the ninth lookup returns null, the break skips the constructor, and the
    // exception below names bg_container.
    missingId: {
      // The order of these lookups decides which id is reported when several views are missing:
      // only the first missing one in this sequence is named.
      id = AppResources.id.action_bar;
      FrameLayout actionBar = rootView.findViewById(id);
      if (actionBar == null) {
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

      id = AppResources.id.app_bar;
      ThemeLinearLayout appBar = rootView.findViewById(id);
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
      FrameLayout collapseToolbar = rootView.findViewById(id);
      if (collapseToolbar == null) {
        break missingId;
      }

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

      id = AppResources.id.topic_good_count;
      TScanTextView topicGoodCount = rootView.findViewById(id);
      if (topicGoodCount == null) {
        break missingId;
      }

      id = AppResources.id.use;
      ThemeButton2 use = rootView.findViewById(id);
      if (use == null) {
        break missingId;
      }

      id = AppResources.id.user_qqhead;
      UserHeadView userQqhead = rootView.findViewById(id);
      if (userQqhead == null) {
        break missingId;
      }

      // The id here is v_club_icon while the local and field are welroTorIcon, so the error
      // message would name v_club_icon.
      id = AppResources.id.v_club_icon;
      ImageView welroTorIcon = rootView.findViewById(id);
      if (welroTorIcon == null) {
        break missingId;
      }

      id = AppResources.id.watch_count;
      TScanTextView watchCount = rootView.findViewById(id);
      if (watchCount == null) {
        break missingId;
      }

      // Reached only when all thirty lookups succeeded. The cast assumes the layout root is a
      // ThemeRelativeLayout and throws ClassCastException for any other root class.
      return new ActivityBgPreviewBinding((ThemeRelativeLayout) rootView, actionBar,
          actionBarMsgContainer, actionBarTitle, appBar, attentionContainer, authenticate, back,
          backIcon, bgContainer, briefEdit, cardView, collapseToolbar, detailLevel, fansCount,
          fullLevelIcon, headContainer, honorIcon, loginDays, moreIcon, morePoint,
          msgFrame, title1, title2, titleContainer, toolbar, topicGoodCount, use, userQqhead,
          welroTorIcon, watchCount);
    }
    // Runs only after a break, so id holds the missing view's id. getResourceName turns it into
    // the package:type/entry form used in the message, and it throws Resources.NotFoundException
    // if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning a partial binding, so callers never get an instance with an
    // unset view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
