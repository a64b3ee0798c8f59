/*
 * Binds the teen-mode slider layout: a chapter slider, a page-message view, chapter and page
 * labels, and a plain background view. Unlike the regular slider binding in this package, it has
 * no auto-scroll views and no tips label, so code shared by both can only use the five fields they
 * have in common. inflate returns the layout root and passes it to bind, which checks each child
 * by id before building the binding.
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

public final class LayoutComicReaderTeenSliderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final ReadingSliderPageView pageMsg;

  @NonNull
  public final ComicChapterSliderView sliderView;

  @NonNull
  public final TextView tvChapter;

  @NonNull
  public final TextView tvPage;

  private LayoutComicReaderTeenSliderBinding(@NonNull ConstraintLayout rootView,
      @NonNull View backgroundView, @NonNull ReadingSliderPageView pageMsg,
      @NonNull ComicChapterSliderView sliderView, @NonNull TextView tvChapter,
      @NonNull TextView tvPage) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.pageMsg = pageMsg;
    this.sliderView = sliderView;
    this.tvChapter = tvChapter;
    this.tvPage = tvPage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutComicReaderTeenSliderBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument overload with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutComicReaderTeenSliderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout root, and the optional addView
    // below is the only place the view joins parent.
    View root = inflater.inflate(LayoutRes2.layout_comic_reader_teen_slider, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutComicReaderTeenSliderBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves the failing one in id. For example,
    // with page_msg missing, background_view is found, the block exits at page_msg and that name
    // reaches the exception.
    missingId: {
      id = ViewIds.background_view;
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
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

      return new LayoutComicReaderTeenSliderBinding((ConstraintLayout) rootView, backgroundView,
          pageMsg, sliderView, tvChapter, tvPage);
    }
    // Thrown as NullPointerException, so callers can tell a missing view from other null errors
    // only by the message, not by the exception type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
