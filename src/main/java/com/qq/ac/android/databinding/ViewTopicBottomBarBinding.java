/*
 * Binds child views that the inflater adds straight into a caller's ViewGroup, so the binding's
 * root is that parent rather than a view of its own. inflate attaches the layout's contents to
 * parent and then binds against parent, which finds the three children by id or throws for the
 * first one missing.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.topic.widget.TopicSendView;
import com.qq.ac.android.view.ComplexTextView;

import java.util.Objects;

public final class ViewTopicBottomBarBinding implements ViewBinding {
  /**
   * Typed as View, not as a layout class, because it is whatever view was given to bind; no cast
   * is applied.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FrameLayout bottomSpaceView;

  @NonNull
  public final ComplexTextView floatContent;

  @NonNull
  public final TopicSendView topicSendView;

  private ViewTopicBottomBarBinding(@NonNull View rootView,
      @NonNull FrameLayout bottomSpaceView, @NonNull ComplexTextView floatContent,
      @NonNull TopicSendView topicSendView) {
    this.rootView = rootView;
    this.bottomSpaceView = bottomSpaceView;
    this.floatContent = floatContent;
    this.topicSendView = topicSendView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTopicBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with a NullPointerException whose message is "parent", before any inflation
    // happens.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated content to parent and returns parent, so its
    // result is ignored and parent is bound instead.
    inflater.inflate(LayoutRes2.view_topic_bottom_bar, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewTopicBottomBarBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      id = ViewIds.bottom_space_view;
      // The lookups cover all of parent's children, so a view with the same id already in parent
      // ahead of the inflated ones would be found first.
      FrameLayout bottomSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpaceView == null) {
        break missingId;
      }

      id = ViewIds.float_content;
      ComplexTextView floatContent = ViewBindings.findChildViewById(rootView, id);
      if (floatContent == null) {
        break missingId;
      }

      id = ViewIds.topic_send_view;
      TopicSendView topicSendView = ViewBindings.findChildViewById(rootView, id);
      if (topicSendView == null) {
        break missingId;
      }

      return new ViewTopicBottomBarBinding(rootView, bottomSpaceView, floatContent, topicSendView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
