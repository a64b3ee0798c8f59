/*
 * Binds the single topic item layout, whose root is a RelativeLayout, to one CommonTopicView
 * child. inflate creates the tree and delegates to bind, which looks the child up by id and throws
 * naming the id if it is absent. A returned binding therefore always has both views.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.community.CommonTopicView;

public final class LayoutSingleTopicItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Must be a CommonTopicView under the topic_item id; a view of another class fails the cast when
   * assigned in bind.
   */
  @NonNull
  public final CommonTopicView topicItem;

  private LayoutSingleTopicItemBinding(@NonNull RelativeLayout rootView,
      @NonNull CommonTopicView topicItem) {
    this.rootView = rootView;
    this.topicItem = topicItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSingleTopicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSingleTopicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToRoot false resolves size attributes against parent. The
    // manual addView below needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.layout_single_topic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSingleTopicItemBinding bind(@NonNull View rootView) {
    int id;
    // A break skips construction and leaves id set to topic_item for the error message.
    missingId: {
      id = ViewIds.topic_item;
      CommonTopicView topicItem = ViewBindings.findChildViewById(rootView, id);
      if (topicItem == null) {
        break missingId;
      }

      return new LayoutSingleTopicItemBinding((RelativeLayout) rootView, topicItem);
    }
    // Only reached when topic_item was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
