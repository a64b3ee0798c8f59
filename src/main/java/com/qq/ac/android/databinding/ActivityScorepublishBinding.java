/*
 * Binds the eighteen required views of LayoutRes2.activity_scorepublish to final typed fields,
 * including an EmojiPanelLayout from the emoji widget package. The inflate overloads inflate the
 * layout and pass the fresh root to bind. bind resolves each id under that root in declaration
 * order and builds the instance only after every lookup returns a view, otherwise throwing with
 * the first missing id. Nothing here reads or changes view state; callers set up the views through
 * the fields.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.CustomScoreStarView;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.themeview.ThemeEditView;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T12TextView;
import com.qq.ac.android.view.uistandard.text.T16TextView;
import com.qq.ac.android.view.uistandard.text.T18TextView;
import com.qq.ac.emoji.widget.EmojiPanelLayout;

/**
 * Holds only references, so a second binding made from the same root is a new object pointing at
 * the same views.
 */
public final class ActivityScorepublishBinding implements ViewBinding {
  /**
   * Exposed through getRoot. bind casts the supplied root to RelativeLayout, so the layout's root
   * element must be of that type.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A RelativeLayout below the root and distinct from it. Since both share a type, only the id
   * lookup tells them apart.
   */
  @NonNull
  public final RelativeLayout actionBar;

  @NonNull
  public final T16TextView addCommentBtn;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final LinearLayout btnActionbarBack;

  @NonNull
  public final T11TextView contentNum;

  @NonNull
  public final ThemeIcon emotionIcon;

  /**
   * Typed by the emoji widget class, so this binding needs that package on the classpath to
   * compile.
   */
  @NonNull
  public final EmojiPanelLayout emotionPanel;

  @NonNull
  public final ThemeEditView etScore;

  @NonNull
  public final LoadingCat placeholderLoading;

  @NonNull
  public final CustomScoreStarView rankLayout;

  @NonNull
  public final ThemeImageView scoreBottomIcon;

  @NonNull
  public final T12TextView scoreBottomText;

  @NonNull
  public final RelativeLayout scoreHeaderLayout;

  @NonNull
  public final LinearLayout scoreLayout;

  @NonNull
  public final ThemeImageView scoreStatus;

  @NonNull
  public final T12TextView scoreStatusText;

  @NonNull
  public final T18TextView tvActionbarTitle;

  /**
   * Private, with bind as the only caller, which passes the views in this parameter order; a
   * change to one must be matched in the other.
   */
  private ActivityScorepublishBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout actionBar, @NonNull T16TextView addCommentBtn,
      @NonNull LinearLayout bottomLayout, @NonNull LinearLayout btnActionbarBack,
      @NonNull T11TextView contentNum, @NonNull ThemeIcon emotionIcon,
      @NonNull EmojiPanelLayout emotionPanel, @NonNull ThemeEditView etScore,
      @NonNull LoadingCat placeholderLoading, @NonNull CustomScoreStarView rankLayout,
      @NonNull ThemeImageView scoreBottomIcon, @NonNull T12TextView scoreBottomText,
      @NonNull RelativeLayout scoreHeaderLayout, @NonNull LinearLayout scoreLayout,
      @NonNull ThemeImageView scoreStatus, @NonNull T12TextView scoreStatusText,
      @NonNull T18TextView tvActionbarTitle) {
    this.rootView = rootView;
    this.actionBar = actionBar;
    this.addCommentBtn = addCommentBtn;
    this.bottomLayout = bottomLayout;
    this.btnActionbarBack = btnActionbarBack;
    this.contentNum = contentNum;
    this.emotionIcon = emotionIcon;
    this.emotionPanel = emotionPanel;
    this.etScore = etScore;
    this.placeholderLoading = placeholderLoading;
    this.rankLayout = rankLayout;
    this.scoreBottomIcon = scoreBottomIcon;
    this.scoreBottomText = scoreBottomText;
    this.scoreHeaderLayout = scoreHeaderLayout;
    this.scoreLayout = scoreLayout;
    this.scoreStatus = scoreStatus;
    this.scoreStatusText = scoreStatusText;
    this.tvActionbarTitle = tvActionbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScorepublishBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout params for the root, so its layout_ attributes
    // are dropped and it stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScorepublishBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so inflate returns the layout root
    // rather than parent, and addView below does the attaching.
    View root = inflater.inflate(LayoutRes2.activity_scorepublish, parent, false);
    // attachToParent true requires a non-null parent, because addView on null throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScorepublishBinding bind(@NonNull View rootView) {
    // Stops at the first required view that is missing; id then names it.
    int id;
    // Each failed lookup breaks to the throw after this block. The return inside runs only when
    // all eighteen lookups succeed.
    missingId: {
      // id is assigned before every lookup so that the value left after a break is the one that
      // failed. For example, a layout lacking only et_score passes the first seven lookups and
      // exits at the eighth with id equal to ViewIds.et_score.
      id = ViewIds.actionBar;
      RelativeLayout actionBar = ViewBindings.findChildViewById(rootView, id);
      if (actionBar == null) {
        break missingId;
      }

      id = ViewIds.add_comment_btn;
      T16TextView addCommentBtn = ViewBindings.findChildViewById(rootView, id);
      if (addCommentBtn == null) {
        break missingId;
      }

      id = ViewIds.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = ViewIds.btn_actionbar_back;
      LinearLayout btnActionbarBack = ViewBindings.findChildViewById(rootView, id);
      if (btnActionbarBack == null) {
        break missingId;
      }

      id = ViewIds.content_num;
      T11TextView contentNum = ViewBindings.findChildViewById(rootView, id);
      if (contentNum == null) {
        break missingId;
      }

      id = ViewIds.emotionIcon;
      ThemeIcon emotionIcon = ViewBindings.findChildViewById(rootView, id);
      if (emotionIcon == null) {
        break missingId;
      }

      id = ViewIds.emotion_panel;
      EmojiPanelLayout emotionPanel = ViewBindings.findChildViewById(rootView, id);
      if (emotionPanel == null) {
        break missingId;
      }

      id = ViewIds.et_score;
      ThemeEditView etScore = ViewBindings.findChildViewById(rootView, id);
      if (etScore == null) {
        break missingId;
      }

      id = ViewIds.placeholder_loading;
      LoadingCat placeholderLoading = ViewBindings.findChildViewById(rootView, id);
      if (placeholderLoading == null) {
        break missingId;
      }

      id = ViewIds.rank_layout;
      CustomScoreStarView rankLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankLayout == null) {
        break missingId;
      }

      id = ViewIds.score_bottom_icon;
      ThemeImageView scoreBottomIcon = ViewBindings.findChildViewById(rootView, id);
      if (scoreBottomIcon == null) {
        break missingId;
      }

      id = ViewIds.score_bottom_text;
      T12TextView scoreBottomText = ViewBindings.findChildViewById(rootView, id);
      if (scoreBottomText == null) {
        break missingId;
      }

      id = ViewIds.score_header_layout;
      RelativeLayout scoreHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreHeaderLayout == null) {
        break missingId;
      }

      id = ViewIds.score_layout;
      LinearLayout scoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (scoreLayout == null) {
        break missingId;
      }

      id = ViewIds.score_status;
      ThemeImageView scoreStatus = ViewBindings.findChildViewById(rootView, id);
      if (scoreStatus == null) {
        break missingId;
      }

      id = ViewIds.score_status_text;
      T12TextView scoreStatusText = ViewBindings.findChildViewById(rootView, id);
      if (scoreStatusText == null) {
        break missingId;
      }

      id = ViewIds.tv_actionbar_title;
      T18TextView tvActionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionbarTitle == null) {
        break missingId;
      }

      // The argument order mirrors the constructor. The cast throws ClassCastException if the root
      // is not a RelativeLayout.
      return new ActivityScorepublishBinding((RelativeLayout) rootView, actionBar, addCommentBtn,
          bottomLayout, btnActionbarBack, contentNum, emotionIcon, emotionPanel, etScore,
          placeholderLoading, rankLayout, scoreBottomIcon, scoreBottomText, scoreHeaderLayout,
          scoreLayout, scoreStatus, scoreStatusText, tvActionbarTitle);
    }
    // Reached only on a break. getResourceName turns id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
