/*
 * Binds the video_page_toast_layout layout: a RelativeLayout root with one required T13TextView,
 * videoToast. inflate creates the view tree and passes it to bind. bind either returns the binding
 * or throws a NullPointerException naming video_toast when that id is not found.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class VideoPageToastLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final T13TextView videoToast;

  private VideoPageToastLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull T13TextView videoToast) {
    this.rootView = rootView;
    this.videoToast = videoToast;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPageToastLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block with its id.
    int id;
    missingId: {
      // A view found under video_toast that is not a T13TextView fails at this assignment with
      // ClassCastException, not with the missing-view message below.
      T13TextView videoToast = ViewBindings.findChildViewById(rootView, ViewIds.video_toast);
      if (videoToast == null) {
        id = ViewIds.video_toast;
        break missingId;
      }

      return new VideoPageToastLayoutBinding((RelativeLayout) rootView, videoToast);
    }
    // id is read only after a break, so it is always the video_toast id that failed;
    // getResourceName turns it into a full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VideoPageToastLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates without a parent and never attaches the view, so the caller adds
    // getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPageToastLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.video_page_toast_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
