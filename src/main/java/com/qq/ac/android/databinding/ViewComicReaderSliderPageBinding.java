/*
 * Binds a layout whose root is a ReadingSliderPageView holding chapter and page text views. The
 * one-argument inflate produces a detached view; the three-argument form inflates without
 * attaching and then adds the root to parent itself when asked. bind requires the root to be a
 * ReadingSliderPageView and both text views to be found under it.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.ReadingSliderPageView;

public final class ViewComicReaderSliderPageBinding implements ViewBinding {
  @NonNull
  private final ReadingSliderPageView rootView;

  /**
   * Same object as rootView; bind stores the root under both names.
   */
  @NonNull
  public final ReadingSliderPageView pageMsg;

  @NonNull
  public final TextView tvChapter;

  @NonNull
  public final TextView tvPage;

  private ViewComicReaderSliderPageBinding(@NonNull ReadingSliderPageView rootView,
      @NonNull ReadingSliderPageView pageMsg, @NonNull TextView tvChapter,
      @NonNull TextView tvPage) {
    this.rootView = rootView;
    this.pageMsg = pageMsg;
    this.tvChapter = tvChapter;
    this.tvPage = tvPage;
  }

  @Override
  @NonNull
  public ReadingSliderPageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewComicReaderSliderPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewComicReaderSliderPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root from the parent's layout params
    // without attaching it; parent must be non-null whenever attachToParent is true, since addView
    // is called on it.
    View root = inflater.inflate(LayoutRes2.view_comic_reader_slider_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewComicReaderSliderPageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // The cast throws ClassCastException before any lookup if the root is another view type.
      ReadingSliderPageView pageMsg = (ReadingSliderPageView) rootView;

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

      return new ViewComicReaderSliderPageBinding((ReadingSliderPageView) rootView, pageMsg,
          tvChapter, tvPage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
