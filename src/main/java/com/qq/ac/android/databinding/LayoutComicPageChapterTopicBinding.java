/*
 * Binds a chapter-topic page that is inflated directly into a caller's parent, making that parent
 * the binding root. bind looks up twelve required views beneath it in a fixed order, including a
 * ViewStub and a child subtree that is itself wrapped by LayoutChapterTopicCountBinding, then
 * builds the binding. The first id not found stops the lookups and throws a NullPointerException
 * naming that id. Callers use the fields to drive the back row, title row, topic list, send view,
 * page-state view and the stub that can be inflated later.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.reader.comic.ui.view.ChapterTopicSendView;
import com.qq.ac.android.reader.comic.ui.view.ChapterTopicTopView;
import com.qq.ac.android.reader.comic.ui.widget.MaxHeightRecyclerView;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.uistandard.text.T16TextView;

import java.util.Objects;

public final class LayoutComicPageChapterTopicBinding implements ViewBinding {
  /**
   * Holds whatever view bind received; after inflate it is the parent itself, not a view from this
   * layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final ChapterTopicSendView chapterTopicSendView;

  @NonNull
  public final ChapterTopicTopView chapterTopicTopView;

  @NonNull
  public final ThemeIcon ivBack;

  @NonNull
  public final PageStateView pageStateView;

  @NonNull
  public final MaxHeightRecyclerView recyclerview;

  @NonNull
  public final T16TextView title;

  @NonNull
  public final ConstraintLayout titleLayout;

  /**
   * Holds a nested binding rather than a raw view, so the count layout's own children are reached
   * through it.
   */
  @NonNull
  public final LayoutChapterTopicCountBinding topicCountLayout;

  @NonNull
  public final ConstraintLayout topicLayout;

  @NonNull
  public final TextView tvBack;

  /**
   * Keeps the ViewStub reference; once the stub is inflated it is removed from the hierarchy, so
   * this field then points at a detached view.
   */
  @NonNull
  public final ViewStub viewStubLottery;

  private LayoutComicPageChapterTopicBinding(@NonNull View rootView,
      @NonNull LinearLayout backLayout, @NonNull ChapterTopicSendView chapterTopicSendView,
      @NonNull ChapterTopicTopView chapterTopicTopView, @NonNull ThemeIcon ivBack,
      @NonNull PageStateView pageStateView, @NonNull MaxHeightRecyclerView recyclerview,
      @NonNull T16TextView title, @NonNull ConstraintLayout titleLayout,
      @NonNull LayoutChapterTopicCountBinding topicCountLayout,
      @NonNull ConstraintLayout topicLayout, @NonNull TextView tvBack,
      @NonNull ViewStub viewStubLottery) {
    this.rootView = rootView;
    this.backLayout = backLayout;
    this.chapterTopicSendView = chapterTopicSendView;
    this.chapterTopicTopView = chapterTopicTopView;
    this.ivBack = ivBack;
    this.pageStateView = pageStateView;
    this.recyclerview = recyclerview;
    this.title = title;
    this.titleLayout = titleLayout;
    this.topicCountLayout = topicCountLayout;
    this.topicLayout = topicLayout;
    this.tvBack = tvBack;
    this.viewStubLottery = viewStubLottery;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutComicPageChapterTopicBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here with the message "parent", before anything is inflated.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate with a non-null root attaches the content to parent, so
    // bind(parent) can find the new children; calling this twice on one parent adds the content
    // twice, and bind would match the first copy.
    inflater.inflate(LayoutRes2.layout_comic_page_chapter_topic, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutComicPageChapterTopicBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // Order matters for the message: if both iv_back and tv_back are absent, iv_back is reported
      // because it is checked fourth.
      id = ViewIds.back_layout;
      LinearLayout backLayout = ViewBindings.findChildViewById(rootView, id);
      if (backLayout == null) {
        break missingId;
      }

      id = ViewIds.chapter_topic_send_view;
      ChapterTopicSendView chapterTopicSendView = ViewBindings.findChildViewById(rootView, id);
      if (chapterTopicSendView == null) {
        break missingId;
      }

      id = ViewIds.chapter_topic_top_view;
      ChapterTopicTopView chapterTopicTopView = ViewBindings.findChildViewById(rootView, id);
      if (chapterTopicTopView == null) {
        break missingId;
      }

      id = ViewIds.iv_back;
      ThemeIcon ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ViewIds.page_state_view;
      PageStateView pageStateView = ViewBindings.findChildViewById(rootView, id);
      if (pageStateView == null) {
        break missingId;
      }

      id = ViewIds.recyclerview;
      MaxHeightRecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      id = ViewIds.title;
      T16TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.title_layout;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // Found as a plain View and only then handed to the nested binding, so the null check here
      // covers the container id alone.
      id = ViewIds.topic_count_layout;
      View topicCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (topicCountLayout == null) {
        break missingId;
      }
      // The nested bind runs before topic_layout, tv_back and view_stub_lottery are checked, so it
      // is invoked even if one of those later turns out missing.
      LayoutChapterTopicCountBinding binding_topicCountLayout = LayoutChapterTopicCountBinding.bind(topicCountLayout);

      id = ViewIds.topic_layout;
      ConstraintLayout topicLayout = ViewBindings.findChildViewById(rootView, id);
      if (topicLayout == null) {
        break missingId;
      }

      id = ViewIds.tv_back;
      TextView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = ViewIds.view_stub_lottery;
      ViewStub viewStubLottery = ViewBindings.findChildViewById(rootView, id);
      if (viewStubLottery == null) {
        break missingId;
      }

      // Passes the wrapper binding_topicCountLayout, not the raw topicCountLayout view, into the
      // constructor.
      return new LayoutComicPageChapterTopicBinding(rootView, backLayout, chapterTopicSendView,
          chapterTopicTopView, ivBack, pageStateView, recyclerview, title, titleLayout,
          binding_topicCountLayout, topicLayout, tvBack, viewStubLottery);
    }
    // Reached only via break, so id is the lookup that failed and getResourceName resolves its
    // full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
