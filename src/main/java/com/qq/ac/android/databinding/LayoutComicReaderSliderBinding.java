/*
 * Gives typed access to the reader's slider panel: a chapter slider, a page-message view, chapter,
 * page and tip labels, an auto-scroll button and two plain views. inflate builds the view tree and
 * hands its root to bind. bind checks the eight required children in declaration order and either
 * returns a binding holding all of them or throws for the first one not found. The fields are
 * final, so a binding always reflects the tree it was built from, and a new tree needs a new bind
 * call.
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
import com.qq.ac.android.reader.comic.ui.view.ComicChapterSliderView;
import com.qq.ac.android.view.ReadingSliderPageView;

public final class LayoutComicReaderSliderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final View bgAutoScroll;

  @NonNull
  public final TextView btnAutoScroll;

  @NonNull
  public final ReadingSliderPageView pageMsg;

  @NonNull
  public final ComicChapterSliderView sliderView;

  @NonNull
  public final TextView tvChapter;

  @NonNull
  public final TextView tvPage;

  @NonNull
  public final TextView tvTips;

  private LayoutComicReaderSliderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundView, @NonNull View bgAutoScroll, @NonNull TextView btnAutoScroll,
      @NonNull ReadingSliderPageView pageMsg, @NonNull ComicChapterSliderView sliderView,
      @NonNull TextView tvChapter, @NonNull TextView tvPage, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.bgAutoScroll = bgAutoScroll;
    this.btnAutoScroll = btnAutoScroll;
    this.pageMsg = pageMsg;
    this.sliderView = sliderView;
    this.tvChapter = tvChapter;
    this.tvPage = tvPage;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutComicReaderSliderBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached and without parent-derived layout params; callers that need them
    // should use the three-argument overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutComicReaderSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout root rather than the
    // parent, and bind depends on receiving that root.
    View root = inflater.inflate(LayoutRes2.layout_comic_reader_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutComicReaderSliderBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. If only tv_tips is absent, all seven earlier views are
    // found, id is left at tv_tips and the exception reports it.
    missingId: {
      id = ViewIds.background_view;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = ViewIds.bg_auto_scroll;
      View bgAutoScroll = ViewBindings.findChildViewById(rootView, id);
      if (bgAutoScroll == null) {
        break missingId;
      }

      id = ViewIds.btn_auto_scroll;
      TextView btnAutoScroll = ViewBindings.findChildViewById(rootView, id);
      if (btnAutoScroll == null) {
        break missingId;
      }

      id = ViewIds.page_msg;
      ReadingSliderPageView pageMsg = ViewBindings.findChildViewById(rootView, id);
      if (pageMsg == null) {
        break missingId;
      }

      id = ViewIds.slider_view;
      ComicChapterSliderView sliderView = ViewBindings.findChildViewById(rootView, id);
      if (sliderView == null) {
        break missingId;
      }

      id = ViewIds.tv_chapter;
      TextView tvChapter = ViewBindings.findChildViewById(rootView, id);
      if (tvChapter == null) {
        break missingId;
      }

      id = ViewIds.tv_page;
      TextView tvPage = ViewBindings.findChildViewById(rootView, id);
      if (tvPage == null) {
        break missingId;
      }

      id = ViewIds.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // All eight lookups passed; the remaining risk is the cast, which fails if the layout root
      // is not a ConstraintLayout.
      return new LayoutComicReaderSliderBinding((ConstraintLayout) rootView, backgroundView,
          bgAutoScroll, btnAutoScroll, pageMsg, sliderView, tvChapter, tvPage, tvTips);
    }
    // getResourceName gives the readable name of id and itself throws if the id has no resource
    // entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
