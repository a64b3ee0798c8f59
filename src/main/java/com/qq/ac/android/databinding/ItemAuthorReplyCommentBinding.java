/*
 * Binds the item_author_reply_comment layout. Its ConstraintLayout root must contain a
 * CommonTopicView with id topic_author_reply. inflate builds the tree and passes it to bind, which
 * returns the holder or throws if that view is absent.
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

import com.qq.ac.android.community.CommonTopicView;
import com.qq.ac.android.LayoutIds;
import com.qq.ac.android.ViewIds;

public final class ItemAuthorReplyCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CommonTopicView topicAuthorReply;

  private ItemAuthorReplyCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonTopicView topicAuthorReply) {
    this.rootView = rootView;
    this.topicAuthorReply = topicAuthorReply;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAuthorReplyCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAuthorReplyCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams at this point. The root is added to it separately, and
    // only when attachToParent is true.
    View root = inflater.inflate(LayoutIds.item_author_reply_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAuthorReplyCommentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // There is a single lookup, so a break here always means topic_author_reply was not found, and
    // that is the only id the message can name.
    missingId: {
      id = ViewIds.topic_author_reply;
      CommonTopicView topicAuthorReply = ViewBindings.findChildViewById(rootView, id);
      if (topicAuthorReply == null) {
        break missingId;
      }

      // The cast comes after the lookup, so a missing child is reported as NullPointerException
      // even when the root is not a ConstraintLayout.
      return new ItemAuthorReplyCommentBinding((ConstraintLayout) rootView, topicAuthorReply);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
