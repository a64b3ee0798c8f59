/*
 * Binds a preview layout whose ConstraintLayout root holds a nested ConstraintLayout, a
 * LinearLayout, two CommonTopicView instances and a TextView. The inflate overloads load
 * layout_fan_club_channel_preview and delegate to bind, which resolves five ids in sequence and
 * throws at the first absent one. The two topic fields share a type, so only their ids tell them
 * apart; swapping those ids in the layout would swap the fields without any error.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.community.CommonTopicView;

public final class LayoutLordeRioChannelPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nested ConstraintLayout found by id, separate from the root held in rootView.
   */
  @NonNull
  public final ConstraintLayout clAuthorReplyMask;

  @NonNull
  public final LinearLayout llEmpty;

  /**
   * Same type as topicView; the binding tells them apart only by
   * ViewIds.topic_author_reply_preview versus ViewIds.topic_view.
   */
  @NonNull
  public final CommonTopicView topicAuthorReplyPreview;

  @NonNull
  public final CommonTopicView topicView;

  @NonNull
  public final TextView tvLockHint;

  private LayoutLordeRioChannelPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clAuthorReplyMask, @NonNull LinearLayout llEmpty,
      @NonNull CommonTopicView topicAuthorReplyPreview, @NonNull CommonTopicView topicView,
      @NonNull TextView tvLockHint) {
    this.rootView = rootView;
    this.clAuthorReplyMask = clAuthorReplyMask;
    this.llEmpty = llEmpty;
    this.topicAuthorReplyPreview = topicAuthorReplyPreview;
    this.topicView = topicView;
    this.tvLockHint = tvLockHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLordeRioChannelPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Both overloads end here. The root's layout params come from parent if there is one, and
   * addView runs only when attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static LayoutLordeRioChannelPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.layout_fan_club_channel_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLordeRioChannelPreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookup order is cl_author_reply_mask, ll_empty, topic_author_reply_preview, topic_view,
    // tv_lock_hint; the earliest missing one is the one reported.
    missingId: {
      id = ViewIds.cl_author_reply_mask;
      ConstraintLayout clAuthorReplyMask = ViewBindings.findChildViewById(rootView, id);
      if (clAuthorReplyMask == null) {
        break missingId;
      }

      id = ViewIds.ll_empty;
      LinearLayout llEmpty = ViewBindings.findChildViewById(rootView, id);
      if (llEmpty == null) {
        break missingId;
      }

      id = ViewIds.topic_author_reply_preview;
      CommonTopicView topicAuthorReplyPreview = ViewBindings.findChildViewById(rootView, id);
      if (topicAuthorReplyPreview == null) {
        break missingId;
      }

      id = ViewIds.topic_view;
      CommonTopicView topicView = ViewBindings.findChildViewById(rootView, id);
      if (topicView == null) {
        break missingId;
      }

      id = ViewIds.tv_lock_hint;
      TextView tvLockHint = ViewBindings.findChildViewById(rootView, id);
      if (tvLockHint == null) {
        break missingId;
      }

      // All five children were found before this cast, so a wrongly typed root surfaces as a
      // ClassCastException, not as the missing-id message.
      return new LayoutLordeRioChannelPreviewBinding((ConstraintLayout) rootView, clAuthorReplyMask,
          llEmpty, topicAuthorReplyPreview, topicView, tvLockHint);
    }
    // Only breaks lead here, and id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
