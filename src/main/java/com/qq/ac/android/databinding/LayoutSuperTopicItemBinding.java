/*
 * Wraps a layout with a RelativeLayout root and one required CommonTopicView, topicItem. inflate
 * builds the tree from LayoutRes2.layout_super_topic_item and passes it to bind. bind finds the
 * child by ViewIds.topic_item and returns the binding, or throws a NullPointerException that names
 * the id.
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

public final class LayoutSuperTopicItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CommonTopicView topicItem;

  private LayoutSuperTopicItemBinding(@NonNull RelativeLayout rootView,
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
  public static LayoutSuperTopicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSuperTopicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the view, so bind always receives the inflated root rather than
    // the parent.
    View root = inflater.inflate(LayoutRes2.layout_super_topic_item, parent, false);
    // A true attachToParent needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSuperTopicItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.topic_item;
      // findChildViewById returns a null result when no view with this id is found under the root;
      // the check below turns that into the exception.
      CommonTopicView topicItem = ViewBindings.findChildViewById(rootView, id);
      if (topicItem == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout and throws
      // ClassCastException otherwise.
      return new LayoutSuperTopicItemBinding((RelativeLayout) rootView, topicItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
