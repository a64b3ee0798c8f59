/*
 * Wraps the short video tab bubble layout, whose binding references no child views by id and holds
 * only its FrameLayout root. Both inflate overloads end in bind, which rejects a null root and
 * casts it.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.LayoutRes2;

public final class LayoutShortVideoTabBubbleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private LayoutShortVideoTabBubbleBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShortVideoTabBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShortVideoTabBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is built with parent's layout params but not attached. It is attached only when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.layout_short_video_tab_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShortVideoTabBubbleBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id path. A null root is the one failure reported
    // by name, and a root that is not a FrameLayout fails the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutShortVideoTabBubbleBinding((FrameLayout) rootView);
  }
}
