/*
 * Gives typed access to the views of the publish-edit layout, so each view is looked up by id once
 * instead of on every use. Callers either inflate the layout resource through inflate, which hands
 * the new root to bind, or pass a root they inflated themselves straight to bind. bind looks up
 * every required child in a fixed order and wraps the image container in its own nested binding.
 * It constructs the object only when all lookups succeed; otherwise the first missing id aborts
 * with a NullPointerException naming that resource. The fields are final, so a child swapped out
 * of the tree after binding is not picked up.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.topic.LimitHeightNestedScrollView;
import com.qq.ac.android.view.SuperTagEditText;
import com.qq.ac.android.view.themeview.ThemeActionBar;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeLine;
import com.qq.ac.android.view.uistandard.text.T12TextView;
import com.qq.ac.android.view.uistandard.text.T16TextView;
import com.qq.ac.android.view.uistandard.text.T18TextView;
import com.qq.ac.emoji.widget.EmojiPanelLayout;

/**
 * Instances come only from bind because the constructor is private, so a caller never holds a
 * binding with an unset view.
 */
public final class FragmentPublishEditBinding implements ViewBinding {
  /**
   * Root of the layout, kept private and exposed through getRoot; bind casts it to LinearLayout,
   * so a root of another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThemeActionBar actionbar;

  @NonNull
  public final LinearLayout actionbarBack;

  @NonNull
  public final T18TextView actionbarTitle;

  @NonNull
  public final ConstraintLayout bottomContainer;

  @NonNull
  public final Guideline bottomGuideline;

  @NonNull
  public final ThemeLine bottomLine;

  @NonNull
  public final LinearLayout btnLongPic;

  /**
   * Typed as plain View, so only View methods are available on it without a further cast.
   */
  @NonNull
  public final View btnLongPicTips;

  @NonNull
  public final LimitHeightNestedScrollView contentContainer;

  @NonNull
  public final SuperTagEditText contentEditor;

  @NonNull
  public final T12TextView convention;

  @NonNull
  public final ImageView deleteVideo;

  @NonNull
  public final LinearLayout emotionBtn;

  @NonNull
  public final ThemeIcon emotionIcon;

  @NonNull
  public final EmojiPanelLayout emotionPanel;

  @NonNull
  public final View iconLongPicSelected;

  /**
   * Unlike the other fields, this holds a nested binding built over the view with the
   * image_container id rather than the view itself; that layout's children are reached through it.
   */
  @NonNull
  public final LayoutPublishEditBottomBinding imageContainer;

  @NonNull
  public final T16TextView publishBtn;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final LinearLayout scoreBtn;

  @NonNull
  public final RelativeLayout videoContainer;

  @NonNull
  public final ImageView videoCover;

  @NonNull
  public final ImageView videoPlayIcon;

  @NonNull
  public final LinearLayout voteBtn;

  @NonNull
  public final T12TextView wordCount;

  @NonNull
  public final ConstraintLayout wordCountContainer;

  /**
   * Only bind calls this, after checking every argument for null, so it stores them without
   * further checks.
   */
  private FragmentPublishEditBinding(@NonNull LinearLayout rootView,
      @NonNull ThemeActionBar actionbar, @NonNull LinearLayout actionbarBack,
      @NonNull T18TextView actionbarTitle, @NonNull ConstraintLayout bottomContainer,
      @NonNull Guideline bottomGuideline, @NonNull ThemeLine bottomLine,
      @NonNull LinearLayout btnLongPic, @NonNull View btnLongPicTips,
      @NonNull LimitHeightNestedScrollView contentContainer,
      @NonNull SuperTagEditText contentEditor, @NonNull T12TextView convention,
      @NonNull ImageView deleteVideo, @NonNull LinearLayout emotionBtn,
      @NonNull ThemeIcon emotionIcon, @NonNull EmojiPanelLayout emotionPanel,
      @NonNull View iconLongPicSelected, @NonNull LayoutPublishEditBottomBinding imageContainer,
      @NonNull T16TextView publishBtn, @NonNull RecyclerView recycleView,
      @NonNull LinearLayout scoreBtn, @NonNull RelativeLayout videoContainer,
      @NonNull ImageView videoCover, @NonNull ImageView videoPlayIcon,
      @NonNull LinearLayout voteBtn, @NonNull T12TextView wordCount,
      @NonNull ConstraintLayout wordCountContainer) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.actionbarBack = actionbarBack;
    this.actionbarTitle = actionbarTitle;
    this.bottomContainer = bottomContainer;
    this.bottomGuideline = bottomGuideline;
    this.bottomLine = bottomLine;
    this.btnLongPic = btnLongPic;
    this.btnLongPicTips = btnLongPicTips;
    this.contentContainer = contentContainer;
    this.contentEditor = contentEditor;
    this.convention = convention;
    this.deleteVideo = deleteVideo;
    this.emotionBtn = emotionBtn;
    this.emotionIcon = emotionIcon;
    this.emotionPanel = emotionPanel;
    this.iconLongPicSelected = iconLongPicSelected;
    this.imageContainer = imageContainer;
    this.publishBtn = publishBtn;
    this.recycleView = recycleView;
    this.scoreBtn = scoreBtn;
    this.videoContainer = videoContainer;
    this.videoCover = videoCover;
    this.videoPlayIcon = videoPlayIcon;
    this.voteBtn = voteBtn;
    this.wordCount = wordCount;
    this.wordCountContainer = wordCountContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same view that was passed to bind, already narrowed to LinearLayout by the cast
    // done there.
    return rootView;
  }

  /**
   * With no parent there is no container to turn the root's layout attributes into LayoutParams,
   * so the caller must supply params when it attaches the returned root.
   */
  @NonNull
  public static FragmentPublishEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPublishEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent generate LayoutParams for the root
    // while delaying attachment. Attaching below keeps inflate's return value the layout root; had
    // inflate attached it, the parent would be returned and bind would search the wrong view.
    View root = inflater.inflate(LayoutRes2.fragment_publish_edit, parent, false);
    // attachToParent true requires a non-null parent; with null, addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds every required id, for example a root inflated elsewhere
   * or by a fragment framework.
   */
  @NonNull
  public static FragmentPublishEditBinding bind(@NonNull View rootView) {
    // id is set before each lookup and not changed after a failure, so after a break it still
    // holds the id of the view that was missing.
    int id;
    // Each lookup breaks out of this labeled block on null, and the block's last statement
    // returns, so execution reaches the code after the block only when some view was absent.
    missingId: {
      id = ViewIds.actionbar;
      // findChildViewById searches the children of rootView, not rootView itself, and returns null
      // when rootView is not a ViewGroup, so such a root fails here and reports the actionbar id.
      // The result is cast to the declared type at assignment, so a view with this id but another
      // class throws ClassCastException instead of breaking out.
      ThemeActionBar actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = ViewIds.actionbarBack;
      LinearLayout actionbarBack = ViewBindings.findChildViewById(rootView, id);
      if (actionbarBack == null) {
        break missingId;
      }

      id = ViewIds.actionbarTitle;
      T18TextView actionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (actionbarTitle == null) {
        break missingId;
      }

      id = ViewIds.bottomContainer;
      ConstraintLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = ViewIds.bottom_guideline;
      Guideline bottomGuideline = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuideline == null) {
        break missingId;
      }

      id = ViewIds.bottom_line;
      ThemeLine bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = ViewIds.btn_long_pic;
      LinearLayout btnLongPic = ViewBindings.findChildViewById(rootView, id);
      if (btnLongPic == null) {
        break missingId;
      }

      id = ViewIds.btn_long_pic_tips;
      View btnLongPicTips = ViewBindings.findChildViewById(rootView, id);
      if (btnLongPicTips == null) {
        break missingId;
      }

      id = ViewIds.contentContainer;
      LimitHeightNestedScrollView contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = ViewIds.contentEditor;
      SuperTagEditText contentEditor = ViewBindings.findChildViewById(rootView, id);
      if (contentEditor == null) {
        break missingId;
      }

      id = ViewIds.convention;
      T12TextView convention = ViewBindings.findChildViewById(rootView, id);
      if (convention == null) {
        break missingId;
      }

      id = ViewIds.deleteVideo;
      ImageView deleteVideo = ViewBindings.findChildViewById(rootView, id);
      if (deleteVideo == null) {
        break missingId;
      }

      id = ViewIds.emotionBtn;
      LinearLayout emotionBtn = ViewBindings.findChildViewById(rootView, id);
      if (emotionBtn == null) {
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

      id = ViewIds.icon_long_pic_selected;
      View iconLongPicSelected = ViewBindings.findChildViewById(rootView, id);
      if (iconLongPicSelected == null) {
        break missingId;
      }

      id = ViewIds.image_container;
      // Fetched as plain View because only the nested binding needs its concrete type.
      View imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }
      // The nested bind runs before the lookups that follow, so any exception it throws surfaces
      // ahead of a missing publishBtn or later id.
      LayoutPublishEditBottomBinding binding_imageContainer = LayoutPublishEditBottomBinding.bind(imageContainer);

      id = ViewIds.publishBtn;
      T16TextView publishBtn = ViewBindings.findChildViewById(rootView, id);
      if (publishBtn == null) {
        break missingId;
      }

      id = ViewIds.recycleView;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = ViewIds.scoreBtn;
      LinearLayout scoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (scoreBtn == null) {
        break missingId;
      }

      id = ViewIds.videoContainer;
      RelativeLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = ViewIds.videoCover;
      ImageView videoCover = ViewBindings.findChildViewById(rootView, id);
      if (videoCover == null) {
        break missingId;
      }

      id = ViewIds.videoPlayIcon;
      ImageView videoPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayIcon == null) {
        break missingId;
      }

      id = ViewIds.voteBtn;
      LinearLayout voteBtn = ViewBindings.findChildViewById(rootView, id);
      if (voteBtn == null) {
        break missingId;
      }

      id = ViewIds.wordCount;
      T12TextView wordCount = ViewBindings.findChildViewById(rootView, id);
      if (wordCount == null) {
        break missingId;
      }

      id = ViewIds.wordCountContainer;
      ConstraintLayout wordCountContainer = ViewBindings.findChildViewById(rootView, id);
      if (wordCountContainer == null) {
        break missingId;
      }

      // The root is cast only after every lookup has passed, so a missing child is reported before
      // a root of the wrong type.
      return new FragmentPublishEditBinding((LinearLayout) rootView, actionbar, actionbarBack,
          actionbarTitle, bottomContainer, bottomGuideline, bottomLine, btnLongPic, btnLongPicTips,
          contentContainer, contentEditor, convention, deleteVideo, emotionBtn, emotionIcon,
          emotionPanel, iconLongPicSelected, binding_imageContainer, publishBtn, recycleView,
          scoreBtn, videoContainer, videoCover, videoPlayIcon, voteBtn, wordCount,
          wordCountContainer);
    }
    // Turns the numeric id into its package:type/name form for the message; getResourceName throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the only place that says which view was absent, since every missing view
    // raises the same exception type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
