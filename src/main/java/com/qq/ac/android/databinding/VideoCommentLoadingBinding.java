/*
 * Wraps the root of the video_comment_loading layout, which has no child views bound by id, so the
 * binding holds only that root. Both inflate overloads create the layout and hand it to bind,
 * which casts it to ThemeRelativeLayout.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

public final class VideoCommentLoadingBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  private VideoCommentLoadingBinding(@NonNull ThemeRelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCommentLoadingBinding bind(@NonNull View rootView) {
    // Casting null would succeed and leave a binding with a null root, so a null view is rejected
    // here by parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a ThemeRelativeLayout fails here with ClassCastException.
    return new VideoCommentLoadingBinding((ThemeRelativeLayout) rootView);
  }

  @NonNull
  public static VideoCommentLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCommentLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.video_comment_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
