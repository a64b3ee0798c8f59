/*
 * Binds the topic detail screen's layout, a RelativeLayout root holding a list, page state,
 * progress, title bar, bottom bar, comment text and guide views, including two PAG animation
 * views. Both inflate overloads inflate activity_topic_detail and pass the root to bind, which
 * finds all twelve children by ID, throws on the first one missing, and only then builds the
 * binding, so every public field is non-null once a binding exists.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.community.topic.TopicBottomBar;
import com.qq.ac.android.community.topic.TopicTitleBar;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.RefreshRecyclerview;
import com.qq.ac.android.view.SimpleProgressBar;

import org.libpag.PAGView;

public final class ActivityTopicDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Fields follow the alphabetical order of their names, which is also the order of the
   * constructor parameters and of the lookups in bind.
   */
  @NonNull
  public final TextView allComment;

  @NonNull
  public final TopicBottomBar bottomBar;

  @NonNull
  public final PAGView doubleTapIcon;

  @NonNull
  public final LinearLayout guideContent;

  @NonNull
  public final PAGView guideIcon;

  @NonNull
  public final TextView guideNext;

  @NonNull
  public final TextView guideText;

  @NonNull
  public final RefreshRecyclerview listView;

  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final RelativeLayout placeholderSendLoading;

  @NonNull
  public final SimpleProgressBar progress;

  @NonNull
  public final TopicTitleBar titleBar;

  /**
   * Several parameters share a type (three TextViews, two PAGViews, and two RelativeLayouts
   * counting the root), so a swapped argument would still compile; keep the order aligned with the
   * field list.
   */
  private ActivityTopicDetailBinding(@NonNull RelativeLayout rootView, @NonNull TextView allComment,
      @NonNull TopicBottomBar bottomBar, @NonNull PAGView doubleTapIcon,
      @NonNull LinearLayout guideContent, @NonNull PAGView guideIcon, @NonNull TextView guideNext,
      @NonNull TextView guideText, @NonNull RefreshRecyclerview listView,
      @NonNull PageStateView pageState, @NonNull RelativeLayout placeholderSendLoading,
      @NonNull SimpleProgressBar progress, @NonNull TopicTitleBar titleBar) {
    this.rootView = rootView;
    this.allComment = allComment;
    this.bottomBar = bottomBar;
    this.doubleTapIcon = doubleTapIcon;
    this.guideContent = guideContent;
    this.guideIcon = guideIcon;
    this.guideNext = guideNext;
    this.guideText = guideText;
    this.listView = listView;
    this.pageState = pageState;
    this.placeholderSendLoading = placeholderSendLoading;
    this.progress = progress;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, so inflate returns the new root rather than the
    // parent; addView then attaches it when asked, which requires a non-null parent.
    View root = inflater.inflate(LayoutRes2.activity_topic_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicDetailBinding bind(@NonNull View rootView) {
    // id tracks the ID being resolved; a break leaves it pointing at the missing view for the
    // message below.
    int id;
    missingId: {
      // Each step must finish before the next starts: if, say, guide_icon is missing, the block is
      // left there and guide_next through title_bar are not looked up.
      id = ViewIds.all_comment;
      TextView allComment = ViewBindings.findChildViewById(rootView, id);
      if (allComment == null) {
        break missingId;
      }

      id = ViewIds.bottom_bar;
      TopicBottomBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = ViewIds.double_tap_icon;
      PAGView doubleTapIcon = ViewBindings.findChildViewById(rootView, id);
      if (doubleTapIcon == null) {
        break missingId;
      }

      id = ViewIds.guide_content;
      LinearLayout guideContent = ViewBindings.findChildViewById(rootView, id);
      if (guideContent == null) {
        break missingId;
      }

      id = ViewIds.guide_icon;
      PAGView guideIcon = ViewBindings.findChildViewById(rootView, id);
      if (guideIcon == null) {
        break missingId;
      }

      id = ViewIds.guide_next;
      TextView guideNext = ViewBindings.findChildViewById(rootView, id);
      if (guideNext == null) {
        break missingId;
      }

      id = ViewIds.guide_text;
      TextView guideText = ViewBindings.findChildViewById(rootView, id);
      if (guideText == null) {
        break missingId;
      }

      id = ViewIds.list_view;
      // The generic lookup returns the view already typed, so a view with this ID but a different
      // class would fail at this assignment with a ClassCastException rather than by a break.
      RefreshRecyclerview listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = ViewIds.page_state;
      PageStateView pageState = ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      id = ViewIds.placeholder_send_loading;
      RelativeLayout placeholderSendLoading = ViewBindings.findChildViewById(rootView, id);
      if (placeholderSendLoading == null) {
        break missingId;
      }

      id = ViewIds.progress;
      SimpleProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.title_bar;
      TopicTitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a RelativeLayout throws
      // ClassCastException here.
      return new ActivityTopicDetailBinding((RelativeLayout) rootView, allComment, bottomBar,
          doubleTapIcon, guideContent, guideIcon, guideNext, guideText, listView, pageState,
          placeholderSendLoading, progress, titleBar);
    }
    // Reached only through a break, so id is always the first ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
