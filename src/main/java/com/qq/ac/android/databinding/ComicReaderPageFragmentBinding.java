/*
 * Binds a layout whose root element is itself a ViewPager2, so the root and the viewPager field
 * are the same object and no child lookup is done.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.qq.ac.android.LayoutRes2;

public final class ComicReaderPageFragmentBinding implements ViewBinding {
  @NonNull
  private final ViewPager2 rootView;

  @NonNull
  public final ViewPager2 viewPager;

  private ComicReaderPageFragmentBinding(@NonNull ViewPager2 rootView,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ViewPager2 getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicReaderPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicReaderPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.comic_reader_page_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws on a null root up front, then casts; a root of another type fails with
   * ClassCastException rather than the missing-id message used by the other bindings.
   */
  @NonNull
  public static ComicReaderPageFragmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same reference is cast twice, once for the field and once for the root.
    ViewPager2 viewPager2 = (ViewPager2) rootView;

    return new ComicReaderPageFragmentBinding((ViewPager2) rootView, viewPager2);
  }
}
