/*
 * Binds the chapter lottery layout's single viewpager child, of type ChapterLotteryiVewPager, to a
 * typed field. inflate attaches the layout's content to a required parent and binds against that
 * parent, so getRoot returns the parent itself.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.topic.chapterlottery.ChapterLotteryiVewPager;

public final class LayoutChapterLotteryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ChapterLotteryiVewPager viewpager;

  private LayoutChapterLotteryBinding(@NonNull View rootView,
      @NonNull ChapterLotteryiVewPager viewpager) {
    this.rootView = rootView;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChapterLotteryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent" before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(LayoutRes2.layout_chapter_lottery, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutChapterLotteryBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so the code after the labelled block can name it when the
    // lookup fails.
    int id;
    missingId: {
      id = ViewIds.viewpager;
      ChapterLotteryiVewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new LayoutChapterLotteryBinding(rootView, viewpager);
    }
    // Reached only when viewpager is not found under rootView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
