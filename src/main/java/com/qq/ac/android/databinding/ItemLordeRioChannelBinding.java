/*
 * Binds the channel item layout, LayoutRes2.item_fan_club_channel, whose root is a
 * ConstraintLayout. bind looks up four required descendants: a nested ConstraintLayout, a divider
 * view and two CommonTopicView instances. Both inflate overloads end in bind, so a binding exists
 * only once all four were found. A missing view aborts with a NullPointerException carrying its
 * resource name.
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

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.community.CommonTopicView;

public final class ItemLordeRioChannelBinding implements ViewBinding {
  
  @NonNull
  private final ConstraintLayout rootView;
  
  /**
   * A nested container found by id under the root, distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout clAuthorReply;
  
  @NonNull
  public final View dividerAuthorReply;
  
  /**
   * Both topic fields have the same type and differ only by the id they were found with,
   * topic_author_reply versus topic_user_post.
   */
  @NonNull
  public final CommonTopicView topicAuthorReply;
  
  @NonNull
  public final CommonTopicView topicUserPost;
  
  /**
   * Private, so bind is the only caller and every argument has already passed its null check.
   */
  private ItemLordeRioChannelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAuthorReply, @NonNull View dividerAuthorReply,
      @NonNull CommonTopicView topicAuthorReply, @NonNull CommonTopicView topicUserPost) {
    this.rootView = rootView;
    this.clAuthorReply = clAuthorReply;
    this.dividerAuthorReply = dividerAuthorReply;
    this.topicAuthorReply = topicAuthorReply;
    this.topicUserPost = topicUserPost;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLordeRioChannelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLordeRioChannelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout must contain every id checked in bind. If one is dropped from the XML, this call
    // fails at runtime rather than at compile time.
    View root = inflater.inflate(LayoutRes2.item_fan_club_channel, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true. parent must then be non-null, or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLordeRioChannelBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups go cl_author_reply, divider_author_reply, topic_author_reply, topic_user_post. id is
    // assigned before each find, so the first failure breaks out with id naming the culprit. If
    // divider_author_reply is missing, for instance, the two topic views are never searched.
    missingId: {
      id = ViewIds.cl_author_reply;
      ConstraintLayout clAuthorReply = ViewBindings.findChildViewById(rootView, id);
      if (clAuthorReply == null) {
        break missingId;
      }

      id = ViewIds.divider_author_reply;
      View dividerAuthorReply = ViewBindings.findChildViewById(rootView, id);
      if (dividerAuthorReply == null) {
        break missingId;
      }

      id = ViewIds.topic_author_reply;
      CommonTopicView topicAuthorReply = ViewBindings.findChildViewById(rootView, id);
      if (topicAuthorReply == null) {
        break missingId;
      }

      id = ViewIds.topic_user_post;
      CommonTopicView topicUserPost = ViewBindings.findChildViewById(rootView, id);
      if (topicUserPost == null) {
        break missingId;
      }

      // The ClassCastException case arises when the layout root is not a ConstraintLayout.
      return new ItemLordeRioChannelBinding((ConstraintLayout) rootView, clAuthorReply,
          dividerAuthorReply, topicAuthorReply, topicUserPost);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
