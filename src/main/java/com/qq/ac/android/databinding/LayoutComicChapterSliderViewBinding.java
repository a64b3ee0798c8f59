/*
 * Wraps a layout whose root is itself a ComicChapterSliderView and exposes only that root; inflate
 * creates the view detached, optionally adds it to the parent, and passes it to bind.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.reader.comic.ui.view.ComicChapterSliderView;

public final class LayoutComicChapterSliderViewBinding implements ViewBinding {
  @NonNull
  private final ComicChapterSliderView rootView;

  private LayoutComicChapterSliderViewBinding(@NonNull ComicChapterSliderView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ComicChapterSliderView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutComicChapterSliderViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutComicChapterSliderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.layout_comic_chapter_slider_view, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutComicChapterSliderViewBinding bind(@NonNull View rootView) {
    // A null root fails here with an NPE named rootView; a non-null root of another class throws
    // ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutComicChapterSliderViewBinding((ComicChapterSliderView) rootView);
  }
}
