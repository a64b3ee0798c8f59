/*
 * Exposes the icon, progress bar, progress text and text view inside a FrameLayout root. Either
 * inflate overload yields a detached root, attaches it if asked and passes it to bind. bind finds
 * the four children by id in that order and throws on the first absent one.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class ViewSendTopicProgressLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView iconView;

  /**
   * Unlike the progress field of ViewSendTopicProgressBinding, this is a ProgressBar found among
   * the children, not the root.
   */
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView textView;

  private ViewSendTopicProgressLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView iconView, @NonNull ProgressBar progress, @NonNull TextView progressText,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.progress = progress;
    this.progressText = progressText;
    this.textView = textView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSendTopicProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSendTopicProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only. The root comes back detached, so the branch below
    // decides whether to attach it.
    View root = inflater.inflate(LayoutRes2.view_send_topic_progress_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSendTopicProgressLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup, so after a break it names the missing view. For
    // example, with progress_text absent, icon_view and progress are found and the message names
    // progress_text.
    missingId: {
      id = ViewIds.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = ViewIds.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Needs the root to be a FrameLayout; otherwise the cast throws after all four lookups
      // succeed.
      return new ViewSendTopicProgressLayoutBinding((FrameLayout) rootView, iconView, progress,
          progressText, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
