/*
 * Binds the eight child views of a layout that is inflated straight into a container the caller
 * supplies, so that container becomes the binding's root. inflate adds the layout's views to
 * parent and then calls bind on parent. bind looks up each child by id in a fixed order and wraps
 * the topic_count_layout view in its own LayoutChapterTopicCountBinding. It throws with the first
 * id it cannot find. There is no overload without a parent and no detached inflation.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.reader.comic.ui.view.ChapterTopicSendView;
import com.qq.ac.android.reader.comic.ui.view.ChapterTopicTopView;
import com.qq.ac.android.reader.comic.ui.widget.MaxHeightConstraintLayout;
import com.qq.ac.android.reader.comic.ui.widget.MaxHeightRecyclerView;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.uistandard.text.T16TextView;

public final class LayoutComicChapterTopicBinding implements ViewBinding {
  /**
   * Typed only as View because it is whatever container was passed to inflate or bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ChapterTopicSendView chapterTopicSendView;

  @NonNull
  public final ChapterTopicTopView chapterTopicTopView;

  @NonNull
  public final MaxHeightConstraintLayout maxHeightLayout;

  @NonNull
  public final PageStateView pageStateView;

  @NonNull
  public final MaxHeightRecyclerView recyclerview;

  @NonNull
  public final T16TextView title;

  /**
   * Nested binding over the topic_count_layout view, giving typed access to that sub-layout's own
   * views.
   */
  @NonNull
  public final LayoutChapterTopicCountBinding topicCountLayout;

  /**
   * Holds the stub itself; after ViewStub.inflate the stub leaves the hierarchy, so the inflated
   * content must be reached through the view that inflate returns.
   */
  @NonNull
  public final ViewStub viewStubLottery;

  private LayoutComicChapterTopicBinding(@NonNull View rootView,
      @NonNull ChapterTopicSendView chapterTopicSendView,
      @NonNull ChapterTopicTopView chapterTopicTopView,
      @NonNull MaxHeightConstraintLayout maxHeightLayout, @NonNull PageStateView pageStateView,
      @NonNull MaxHeightRecyclerView recyclerview, @NonNull T16TextView title,
      @NonNull LayoutChapterTopicCountBinding topicCountLayout, @NonNull ViewStub viewStubLottery) {
    this.rootView = rootView;
    this.chapterTopicSendView = chapterTopicSendView;
    this.chapterTopicTopView = chapterTopicTopView;
    this.maxHeightLayout = maxHeightLayout;
    this.pageStateView = pageStateView;
    this.recyclerview = recyclerview;
    this.title = title;
    this.topicCountLayout = topicCountLayout;
    this.viewStubLottery = viewStubLottery;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutComicChapterTopicBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked before inflating, so a null parent fails with an NPE naming parent instead of
    // failing inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root the two-argument inflate attaches the views to parent, so the return
    // value is not needed; bind then receives parent rather than the inflated layout root.
    inflater.inflate(LayoutRes2.layout_comic_chapter_topic, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutComicChapterTopicBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a failed lookup breaks out with id naming that view for the
    // message below, and later views are not checked.
    missingId: {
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

      id = ViewIds.max_height_layout;
      MaxHeightConstraintLayout maxHeightLayout = ViewBindings.findChildViewById(rootView, id);
      if (maxHeightLayout == null) {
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

      id = ViewIds.topic_count_layout;
      View topicCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (topicCountLayout == null) {
        break missingId;
      }
      // The nested bind runs before view_stub_lottery is checked, so the count layout's children
      // are resolved even if the stub then turns out to be missing.
      LayoutChapterTopicCountBinding binding_topicCountLayout = LayoutChapterTopicCountBinding.bind(topicCountLayout);

      id = ViewIds.view_stub_lottery;
      ViewStub viewStubLottery = ViewBindings.findChildViewById(rootView, id);
      if (viewStubLottery == null) {
        break missingId;
      }

      return new LayoutComicChapterTopicBinding(rootView, chapterTopicSendView, chapterTopicTopView,
          maxHeightLayout, pageStateView, recyclerview, title, binding_topicCountLayout,
          viewStubLottery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
