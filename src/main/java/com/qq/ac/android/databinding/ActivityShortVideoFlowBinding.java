/*
 * Wraps the short video flow layout, whose root is itself the only bound view. bind performs no id
 * lookup and stores the same FrameLayout as both root and container. inflate loads the layout,
 * attaches it to parent first when asked, and hands the root to bind.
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

public final class ActivityShortVideoFlowBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private ActivityShortVideoFlowBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShortVideoFlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShortVideoFlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.activity_short_video_flow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShortVideoFlowBinding bind(@NonNull View rootView) {
    // Checked explicitly because no lookup runs that would otherwise fail first, so a null root is
    // reported here rather than at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // container and the root are one object, so changes made through either act on the whole
    // layout. A root of another class throws ClassCastException.
    FrameLayout container = (FrameLayout) rootView;

    return new ActivityShortVideoFlowBinding((FrameLayout) rootView, container);
  }
}
