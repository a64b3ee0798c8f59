/*
 * Binds the comment-error layout, a ThemeRelativeLayout whose one required child is the retry
 * button; inflate loads the layout and passes its root to bind, which finds the button once and
 * stores it with the root.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

public final class VideoCommentErrorBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeButton2 retryBtn;

  private VideoCommentErrorBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeButton2 retryBtn) {
    this.rootView = rootView;
    this.retryBtn = retryBtn;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCommentErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCommentErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False stops the inflater from attaching, while a given parent still supplies layout params;
    // with attachToParent true the root is added by hand, so the parent must be non-null.
    View root = inflater.inflate(LayoutRes2.video_comment_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCommentErrorBinding bind(@NonNull View rootView) {
    int id = ViewIds.retry_btn;
    // findChildViewById searches below the root, so null here means no view with this id exists
    // under it.
    ThemeButton2 retryBtn = ViewBindings.findChildViewById(rootView, id);
    if (retryBtn == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException when the root is not a ThemeRelativeLayout.
    return new VideoCommentErrorBinding((ThemeRelativeLayout) rootView, retryBtn);
  }
}
