/*
 * Binds a work-circle section layout: a constraint-layout root with a nested title layout, title,
 * "more" and comment-count texts, an arrow icon and a topic card. inflate creates the tree without
 * attaching it, optionally adds it to the parent, then calls bind. bind resolves all six children
 * by id before building the binding, and any missing child aborts with a NullPointerException
 * naming its resource. Callers reach the views through the public final fields, and getRoot
 * returns the same object as itemWorkCircle.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.community.TopicIndentationCardView;
import com.qq.ac.android.view.themeview.ThemeIcon;

public final class ComicDetailWorkCircleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemWorkCircle;

  @NonNull
  public final TopicIndentationCardView topic;

  @NonNull
  public final ThemeIcon workCircleArrowRight;

  @NonNull
  public final TextView workCircleCommentCount;

  @NonNull
  public final TextView workCircleMore;

  @NonNull
  public final TextView workCircleTitle;

  @NonNull
  public final ConstraintLayout workCircleTitleLayout;

  private ComicDetailWorkCircleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemWorkCircle, @NonNull TopicIndentationCardView topic,
      @NonNull ThemeIcon workCircleArrowRight, @NonNull TextView workCircleCommentCount,
      @NonNull TextView workCircleMore, @NonNull TextView workCircleTitle,
      @NonNull ConstraintLayout workCircleTitleLayout) {
    this.rootView = rootView;
    this.itemWorkCircle = itemWorkCircle;
    this.topic = topic;
    this.workCircleArrowRight = workCircleArrowRight;
    this.workCircleCommentCount = workCircleCommentCount;
    this.workCircleMore = workCircleMore;
    this.workCircleTitle = workCircleTitle;
    this.workCircleTitleLayout = workCircleTitleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicDetailWorkCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicDetailWorkCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, though parent still supplies layout
    // parameters. addView below attaches only when asked, so a null parent with attachToParent
    // true would fail there.
    View root = inflater.inflate(LayoutRes2.comic_detail_work_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicDetailWorkCircleBinding bind(@NonNull View rootView) {
    // The cast comes before any lookup, so a root of another type fails with ClassCastException
    // before any child is checked.
    ConstraintLayout itemWorkCircle = (ConstraintLayout) rootView;

    int id;
    // Lookups run in a fixed order, topic first and the title layout last. If both topic and the
    // title text are absent, only topic is reported, because the first null break leaves id at
    // topic's value.
    missingId: {
      id = ViewIds.topic;
      TopicIndentationCardView topic = ViewBindings.findChildViewById(rootView, id);
      if (topic == null) {
        break missingId;
      }

      id = ViewIds.work_circle_arrow_right;
      ThemeIcon workCircleArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (workCircleArrowRight == null) {
        break missingId;
      }

      id = ViewIds.work_circle_comment_count;
      TextView workCircleCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (workCircleCommentCount == null) {
        break missingId;
      }

      id = ViewIds.work_circle_more;
      TextView workCircleMore = ViewBindings.findChildViewById(rootView, id);
      if (workCircleMore == null) {
        break missingId;
      }

      id = ViewIds.work_circle_title;
      TextView workCircleTitle = ViewBindings.findChildViewById(rootView, id);
      if (workCircleTitle == null) {
        break missingId;
      }

      id = ViewIds.work_circle_title_layout;
      ConstraintLayout workCircleTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (workCircleTitleLayout == null) {
        break missingId;
      }

      return new ComicDetailWorkCircleBinding((ConstraintLayout) rootView, itemWorkCircle, topic,
          workCircleArrowRight, workCircleCommentCount, workCircleMore, workCircleTitle,
          workCircleTitleLayout);
    }
    // getResourceName turns the numeric id into its resource name for the message, and it runs
    // only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
