/*
 * Wraps a layout made of a single TopicSendProgress view, so binding needs no id lookups: the root
 * is cast and stored in both fields. Inflation builds the root detached and adds it to parent only
 * when asked.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.topic.widget.TopicSendProgress;

public final class ViewSendTopicProgressBinding implements ViewBinding {
  @NonNull
  private final TopicSendProgress rootView;

  /**
   * Same instance as rootView and getRoot, so a change made through either reference affects the
   * one view.
   */
  @NonNull
  public final TopicSendProgress progress;

  private ViewSendTopicProgressBinding(@NonNull TopicSendProgress rootView,
      @NonNull TopicSendProgress progress) {
    this.rootView = rootView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public TopicSendProgress getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSendTopicProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSendTopicProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.view_send_topic_progress, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSendTopicProgressBinding bind(@NonNull View rootView) {
    // This is the only failure bind reports by name. A root of another class fails at the cast
    // with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TopicSendProgress progress = (TopicSendProgress) rootView;

    return new ViewSendTopicProgressBinding((TopicSendProgress) rootView, progress);
  }
}
