/*
 * Binds the empty-comment layout, whose ThemeRelativeLayout root holds one required tip text view;
 * inflate loads the layout and hands its root to bind, which looks the tip up once and keeps it
 * with the root.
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
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class VideoCommentEmptyBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final T13TextView tip;

  private VideoCommentEmptyBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull T13TextView tip) {
    this.rootView = rootView;
    this.tip = tip;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCommentEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCommentEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so that a given parent only supplies layout params; with
    // attachToParent true the root is added by hand, which needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.video_comment_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCommentEmptyBinding bind(@NonNull View rootView) {
    int id = ViewIds.tip;
    T13TextView tip = ViewBindings.findChildViewById(rootView, id);
    if (tip == null) {
      // getResourceName turns the numeric id into its full resource name for the error message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException when the inflated root is not a ThemeRelativeLayout.
    return new VideoCommentEmptyBinding((ThemeRelativeLayout) rootView, tip);
  }
}
