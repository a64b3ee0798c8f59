/*
 * Binds the story title layout, holding the story title text and a message tip text under a
 * ConstraintLayout root. bind checks that both views exist before it creates the binding, and both
 * inflate overloads lead into it.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.R.ViewIds;

public final class TuiChatStoryTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView storyMsgTip;

  @NonNull
  public final TextView storyTitle;

  private TuiChatStoryTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView storyMsgTip, @NonNull TextView storyTitle) {
    this.rootView = rootView;
    this.storyMsgTip = storyMsgTip;
    this.storyTitle = storyTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuiChatStoryTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuiChatStoryTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tui_chat_story_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuiChatStoryTitleBinding bind(@NonNull View rootView) {
    int id;
    // story_msg_tip is looked up first, so when both views are absent only story_msg_tip appears
    // in the error.
    missingId: {
      id = ViewIds.story_msg_tip;
      TextView storyMsgTip = ViewBindings.findChildViewById(rootView, id);
      if (storyMsgTip == null) {
        break missingId;
      }

      id = ViewIds.story_title;
      TextView storyTitle = ViewBindings.findChildViewById(rootView, id);
      if (storyTitle == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be the layout's ConstraintLayout root, not
      // one of its children.
      return new TuiChatStoryTitleBinding((ConstraintLayout) rootView, storyMsgTip, storyTitle);
    }
    // getResourceName throws Resources.NotFoundException for an id unknown to these resources,
    // which would replace the intended error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
