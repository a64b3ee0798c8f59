/*
 * Binds a layout whose root is itself a TextView with no children to look up, so bind only checks
 * for null and casts; both inflate overloads inflate that layout, optionally attach it, and hand
 * the root to bind.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.LayoutRes2;

public final class ViewTopicCommentCountBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ViewTopicCommentCountBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTopicCommentCountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTopicCommentCountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.view_topic_comment_count, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTopicCommentCountBinding bind(@NonNull View rootView) {
    // With no child lookups to fail first, this explicit check is the only guard against a null
    // root, and it throws with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView fails this cast with ClassCastException.
    return new ViewTopicCommentCountBinding((TextView) rootView);
  }
}
