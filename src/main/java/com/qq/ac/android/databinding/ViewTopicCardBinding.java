/*
 * Wraps the topic card layout, whose root is a FrameLayout, and gives typed, non-null access to a
 * CardView, a ContentView, a FeedBackView and a ComplexTextView. Both inflate overloads end in
 * bind, which looks each child up by id in a fixed order. The binding is built only when all four
 * are found, so callers never receive one with a null field.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.community.topic.doubleflow.ContentView;
import com.qq.ac.android.community.topic.doubleflow.FeedBackView;
import com.qq.ac.android.view.ComplexTextView;

public final class ViewTopicCardBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows ViewBinding's View return type to
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ContentView contentView;

  @NonNull
  public final FeedBackView feedBackView;

  @NonNull
  public final ComplexTextView forwardContentTv;

  private ViewTopicCardBinding(@NonNull FrameLayout rootView, @NonNull CardView cardView,
      @NonNull ContentView contentView, @NonNull FeedBackView feedBackView,
      @NonNull ComplexTextView forwardContentTv) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.contentView = contentView;
    this.feedBackView = feedBackView;
    this.forwardContentTv = forwardContentTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTopicCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params for the root, and
    // nothing is attached; the caller adds getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTopicCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. attachToRoot
    // stays false so the returned view is always the inflated root, and attaching is done
    // explicitly below.
    View root = inflater.inflate(LayoutRes2.view_topic_card, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTopicCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required child that is missing.
    int id;
    missingId: {
      id = ViewIds.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds.content_view;
      ContentView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = ViewIds.feed_back_view;
      FeedBackView feedBackView = ViewBindings.findChildViewById(rootView, id);
      if (feedBackView == null) {
        break missingId;
      }

      id = ViewIds.forward_content_tv;
      ComplexTextView forwardContentTv = ViewBindings.findChildViewById(rootView, id);
      if (forwardContentTv == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other type throws
      // ClassCastException here.
      return new ViewTopicCardBinding((FrameLayout) rootView, cardView, contentView, feedBackView,
          forwardContentTv);
    }
    // Reached only through a break, so id holds the first child that was not found. For example,
    // if card_view and content_view are found but feed_back_view is not, the message names
    // feed_back_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
