/*
 * Binds the guide-video layout, a TextView and a VideoView under a ConstraintLayout root, to typed
 * fields. The inflate overloads build LayoutRes2.fragment_guide_video and pass its root to bind.
 * bind checks close_guide and then guide_video, and throws a NullPointerException naming the first
 * one absent.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class FragmentGuideVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView closeGuide;

  @NonNull
  public final VideoView guideVideo;

  private FragmentGuideVideoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView closeGuide, @NonNull VideoView guideVideo) {
    this.rootView = rootView;
    this.closeGuide = closeGuide;
    this.guideVideo = guideVideo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; any attaching is done by addView just after, so bind
    // always receives the layout's own root rather than the parent.
    View root = inflater.inflate(LayoutRes2.fragment_guide_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideVideoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If close_guide is missing, guide_video is never looked up and the message names close_guide.
    missingId: {
      id = ViewIds.close_guide;
      TextView closeGuide = ViewBindings.findChildViewById(rootView, id);
      if (closeGuide == null) {
        break missingId;
      }

      id = ViewIds.guide_video;
      VideoView guideVideo = ViewBindings.findChildViewById(rootView, id);
      if (guideVideo == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the root must be a ConstraintLayout or the cast
      // throws ClassCastException.
      return new FragmentGuideVideoBinding((ConstraintLayout) rootView, closeGuide, guideVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
