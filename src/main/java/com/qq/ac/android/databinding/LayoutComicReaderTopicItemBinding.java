/*
 * Wraps the topic item layout, whose only required child is a TopicIndentationCardView, together
 * with its ConstraintLayout root. inflate builds the tree from the layout resource and bind finds
 * the card by id, throwing when it is absent.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.community.TopicIndentationCardView;

public final class LayoutComicReaderTopicItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TopicIndentationCardView topicItemView;

  private LayoutComicReaderTopicItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TopicIndentationCardView topicItemView) {
    this.rootView = rootView;
    this.topicItemView = topicItemView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutComicReaderTopicItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater creates no layout params for the root, so the root's layout_
    // attributes from XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutComicReaderTopicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.layout_comic_reader_topic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutComicReaderTopicItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // ViewBindings.findChildViewById searches below the root but not the root itself, so the
      // card must be a descendant; a null result breaks to the throw.
      id = ViewIds.topic_item_view;
      TopicIndentationCardView topicItemView = ViewBindings.findChildViewById(rootView, id);
      if (topicItemView == null) {
        break missingId;
      }

      return new LayoutComicReaderTopicItemBinding((ConstraintLayout) rootView, topicItemView);
    }
    // With a single lookup, id always equals ViewIds.topic_item_view when this point is reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
