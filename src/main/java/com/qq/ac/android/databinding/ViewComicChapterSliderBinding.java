/*
 * Binds the previous and next controls and the seek bar of the view_comic_chapter_slider layout to
 * fields. inflate adds the layout into the parent and binds against that parent, and bind builds
 * the binding only when all three views are found.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

import java.util.Objects;

public final class ViewComicChapterSliderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Held as a plain View, so any view type carrying this id satisfies the lookup.
   */
  @NonNull
  public final View sliderNext;

  @NonNull
  public final View sliderPre;

  @NonNull
  public final SeekBar sliderSeekBar;

  private ViewComicChapterSliderBinding(@NonNull View rootView, @NonNull View sliderNext,
      @NonNull View sliderPre, @NonNull SeekBar sliderSeekBar) {
    this.rootView = rootView;
    this.sliderNext = sliderNext;
    this.sliderPre = sliderPre;
    this.sliderSeekBar = sliderSeekBar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewComicChapterSliderBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(LayoutRes2.view_comic_chapter_slider, parent);
    // bind receives the parent, so getRoot returns the caller's container rather than a view from
    // the layout.
    return bind(parent);
  }

  @NonNull
  public static ViewComicChapterSliderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Lookups run next, then previous, then seek bar; if both slider_pre and slider_seek_bar are
    // absent, only slider_pre is named in the exception.
    missingId: {
      id = ViewIds.slider_next;
      View sliderNext = ViewBindings.findChildViewById(rootView, id);
      if (sliderNext == null) {
        break missingId;
      }

      id = ViewIds.slider_pre;
      View sliderPre = ViewBindings.findChildViewById(rootView, id);
      if (sliderPre == null) {
        break missingId;
      }

      id = ViewIds.slider_seek_bar;
      SeekBar sliderSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (sliderSeekBar == null) {
        break missingId;
      }

      return new ViewComicChapterSliderBinding(rootView, sliderNext, sliderPre, sliderSeekBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
