/*
 * Binds a layout whose only view is its root, a ChapterLotteryView, with no child fields. inflate
 * expands and optionally attaches the layout, and bind only checks for null and casts the root.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.LayoutIds;
import com.qq.ac.android.topic.chapterlottery.ChapterLotteryView;

/**
 * A view binding class for the {@code R.layout.layout_lottery_view_stub} view.
 */
public final class LayoutLotteryViewStubBinding implements ViewBinding {
  @NonNull
  private final ChapterLotteryView rootView;

  private LayoutLotteryViewStubBinding(@NonNull ChapterLotteryView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ChapterLotteryView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLotteryViewStubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLotteryViewStubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, so the result is the ChapterLotteryView itself rather than the parent.
    View root = inflater.inflate(LayoutIds.layout_lottery_view_stub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLotteryViewStubBinding bind(@NonNull View rootView) {
    // Fails early with the parameter name when null is passed despite the annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The only thing bind can get wrong here is the root type, which causes a ClassCastException.
    return new LayoutLotteryViewStubBinding((ChapterLotteryView) rootView);
  }
}
