/*
 * Binds the item_video_detail_comment_header layout, whose only view is a T15TextView root. No
 * child lookups are needed: bind checks rootView for null and casts it, so the root and
 * allCommentHeader hold the same view.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class ItemVideoDetailCommentHeaderBinding implements ViewBinding {
  @NonNull
  private final T15TextView rootView;

  @NonNull
  public final T15TextView allCommentHeader;

  private ItemVideoDetailCommentHeaderBinding(@NonNull T15TextView rootView,
      @NonNull T15TextView allCommentHeader) {
    this.rootView = rootView;
    this.allCommentHeader = allCommentHeader;
  }

  @Override
  @NonNull
  public T15TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoDetailCommentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoDetailCommentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.item_video_detail_comment_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoDetailCommentHeaderBinding bind(@NonNull View rootView) {
    // Apart from the cast, this check is the only failure path; it fires when a null view reaches
    // bind despite the NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The header text is the root itself, so a root that is not a T15TextView throws
    // ClassCastException here.
    T15TextView allCommentHeader = (T15TextView) rootView;

    return new ItemVideoDetailCommentHeaderBinding((T15TextView) rootView, allCommentHeader);
  }
}
