/*
 * Wraps the ThemeRelativeLayout inflated from component_video_detail_bottom_comment and exposes
 * its comment bar: face and send buttons, their frame, the edit box, an emoji panel and an outer
 * frame. inflate builds the tree and hands its root to bind. bind resolves six children by id in a
 * fixed order and reuses the root itself as topBarComment, so that field and getRoot return the
 * same view.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeEditView;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T15TextView;
import com.qq.ac.emoji.widget.EmojiPanelLayout;

public final class ComponentVideoDetailBottomCommentBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeImageView btnFace;

  @NonNull
  public final LinearLayout btnFrame;

  @NonNull
  public final T15TextView btnSend;

  @NonNull
  public final ThemeEditView editComment;

  @NonNull
  public final EmojiPanelLayout emotionPanel;

  /**
   * Holds the root view itself, not a child found by id.
   */
  @NonNull
  public final ThemeRelativeLayout topBarComment;

  @NonNull
  public final LinearLayout videoCommentFrame;

  private ComponentVideoDetailBottomCommentBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeImageView btnFace, @NonNull LinearLayout btnFrame,
      @NonNull T15TextView btnSend, @NonNull ThemeEditView editComment,
      @NonNull EmojiPanelLayout emotionPanel, @NonNull ThemeRelativeLayout topBarComment,
      @NonNull LinearLayout videoCommentFrame) {
    this.rootView = rootView;
    this.btnFace = btnFace;
    this.btnFrame = btnFrame;
    this.btnSend = btnSend;
    this.editComment = editComment;
    this.emotionPanel = emotionPanel;
    this.topBarComment = topBarComment;
    this.videoCommentFrame = videoCommentFrame;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComponentVideoDetailBottomCommentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComponentVideoDetailBottomCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only shapes layout params; a true attachToParent calls
    // addView on parent, so parent must then be non-null.
    View root = inflater.inflate(LayoutRes2.component_video_detail_bottom_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComponentVideoDetailBottomCommentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Lookups stop at the first gap: if edit_comment is absent, emotion_panel and
      // video_comment_frame are never searched, and the exception names edit_comment.
      id = ViewIds.btn_face;
      ThemeImageView btnFace = ViewBindings.findChildViewById(rootView, id);
      if (btnFace == null) {
        break missingId;
      }

      id = ViewIds.btn_frame;
      LinearLayout btnFrame = ViewBindings.findChildViewById(rootView, id);
      if (btnFrame == null) {
        break missingId;
      }

      id = ViewIds.btn_send;
      T15TextView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = ViewIds.edit_comment;
      ThemeEditView editComment = ViewBindings.findChildViewById(rootView, id);
      if (editComment == null) {
        break missingId;
      }

      id = ViewIds.emotion_panel;
      EmojiPanelLayout emotionPanel = ViewBindings.findChildViewById(rootView, id);
      if (emotionPanel == null) {
        break missingId;
      }

      // No id lookup happens for this field, so this step cannot leave the block; the cast throws
      // ClassCastException if the root is not a ThemeRelativeLayout.
      ThemeRelativeLayout topBarComment = (ThemeRelativeLayout) rootView;

      id = ViewIds.video_comment_frame;
      LinearLayout videoCommentFrame = ViewBindings.findChildViewById(rootView, id);
      if (videoCommentFrame == null) {
        break missingId;
      }

      return new ComponentVideoDetailBottomCommentBinding((ThemeRelativeLayout) rootView, btnFace,
          btnFrame, btnSend, editComment, emotionPanel, topBarComment, videoCommentFrame);
    }
    // getResourceName turns the numeric id into its full resource name for the message, and throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
