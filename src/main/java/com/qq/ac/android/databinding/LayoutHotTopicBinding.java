/*
 * Binds a ConstraintLayout-rooted topic layout to three typed fields, a message text, a rank text
 * and a CommonTopicView. inflate builds the tree and passes it to bind, which finds each child by
 * id in order and fails on the first one absent.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.community.CommonTopicView;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;

public final class LayoutHotTopicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView interactiveMsg;

  @NonNull
  public final TextView rank;

  @NonNull
  public final CommonTopicView topic;

  /**
   * Private, so instances come only from bind, after all three lookups have returned non-null
   * views.
   */
  private LayoutHotTopicBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView interactiveMsg, @NonNull TextView rank, @NonNull CommonTopicView topic) {
    this.rootView = rootView;
    this.interactiveMsg = interactiveMsg;
    this.rank = rank;
    this.topic = topic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHotTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHotTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; addView does it afterward, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutRes2.layout_hot_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHotTopicBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves it naming the first missing child; with
    // rank and topic both absent, rank is reported.
    missingId: {
      id = ViewIds.interactive_msg;
      TextView interactiveMsg = ViewBindings.findChildViewById(rootView, id);
      if (interactiveMsg == null) {
        break missingId;
      }

      id = ViewIds.rank;
      TextView rank = ViewBindings.findChildViewById(rootView, id);
      if (rank == null) {
        break missingId;
      }

      id = ViewIds.topic;
      CommonTopicView topic = ViewBindings.findChildViewById(rootView, id);
      if (topic == null) {
        break missingId;
      }

      // Assumes the root is a ConstraintLayout; any other root type fails with ClassCastException.
      return new LayoutHotTopicBinding((ConstraintLayout) rootView, interactiveMsg, rank, topic);
    }
    // The numeric id is resolved to its resource name only on this failure path, so successful
    // binds do no name lookups.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
