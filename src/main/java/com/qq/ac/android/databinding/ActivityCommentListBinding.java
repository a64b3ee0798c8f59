/*
 * Binds the comment list screen's layout to typed fields for its four child views: a floating
 * reply count text, a page state view, the reply list and the topic send view. inflate loads the
 * layout and passes its root to bind. bind checks each id in turn and returns a binding only when
 * all four are present.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.topic.widget.TopicSendView;
import com.qq.ac.android.view.CustomListView;
import com.qq.ac.android.view.PageStateView;

public final class ActivityCommentListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView floatReplyCountView;

  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final CustomListView replyList;

  @NonNull
  public final TopicSendView topicSendView;

  /**
   * Private so that bindings are made only by bind, which guarantees no argument is null.
   */
  private ActivityCommentListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView floatReplyCountView, @NonNull PageStateView pageState,
      @NonNull CustomListView replyList, @NonNull TopicSendView topicSendView) {
    this.rootView = rootView;
    this.floatReplyCountView = floatReplyCountView;
    this.pageState = pageState;
    this.replyList = replyList;
    this.topicSendView = topicSendView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that attachToParent decides attaching. parent must then be
    // non-null, because addView is called on it.
    View root = inflater.inflate(LayoutRes2.activity_comment_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommentListBinding bind(@NonNull View rootView) {
    // Any missing required view breaks out to the error below with its id.
    int id;
    // If reply_list is missing but page_state is present, id holds reply_list's id at the break,
    // and that name goes into the message.
    missingId: {
      id = ViewIds.float_reply_count_view;
      TextView floatReplyCountView = ViewBindings.findChildViewById(rootView, id);
      if (floatReplyCountView == null) {
        break missingId;
      }

      id = ViewIds.page_state;
      PageStateView pageState = ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      id = ViewIds.reply_list;
      CustomListView replyList = ViewBindings.findChildViewById(rootView, id);
      if (replyList == null) {
        break missingId;
      }

      id = ViewIds.topic_send_view;
      TopicSendView topicSendView = ViewBindings.findChildViewById(rootView, id);
      if (topicSendView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, the type that getRoot returns.
      return new ActivityCommentListBinding((RelativeLayout) rootView, floatReplyCountView,
          pageState, replyList, topicSendView);
    }
    // Converting the id to a name makes the failure readable instead of showing a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
