/*
 * Wraps a layout whose whole content is a single ImageView: inflate turns the layout resource into
 * that view, and bind wraps it without looking up any children.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.LayoutRes2;

public final class LayoutComicPushTipsBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  private LayoutComicPushTipsBinding(@NonNull ImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutComicPushTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutComicPushTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.layout_comic_push_tips, parent, false);
    // The view is added here rather than by the inflater, so parent must be non-null whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutComicPushTipsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given root view is not an ImageView.
    return new LayoutComicPushTipsBinding((ImageView) rootView);
  }
}
