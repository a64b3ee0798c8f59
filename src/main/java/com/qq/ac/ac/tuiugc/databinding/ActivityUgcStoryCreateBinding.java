/*
 * Binds the activity_ugc_story_create layout into a root ConstraintLayout plus a FrameLayout, an
 * ImageView and a TextView. inflate creates the layout and calls bind. bind looks up ftContent,
 * iv_back and tvTitle in that order and either builds the binding with all three or throws a
 * NullPointerException naming the first one missing.
 */
package com.qq.ac.ac.tuiugc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ugcres.LayoutRes;
import ugcres.ViewIds;

public final class ActivityUgcStoryCreateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * FrameLayout found under the ftContent id; the view in the layout must be of this type, or the
   * assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final FrameLayout ftContent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvTitle;

  private ActivityUgcStoryCreateBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout ftContent, @NonNull ImageView ivBack, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ftContent = ftContent;
    this.ivBack = ivBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUgcStoryCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument inflate with no parent and no attaching, so the root's layout
    // params are not resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUgcStoryCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.activity_ugc_story_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUgcStoryCreateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.ftContent;
      FrameLayout ftContent = ViewBindings.findChildViewById(rootView, id);
      if (ftContent == null) {
        break missingId;
      }

      id = ViewIds.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ViewIds.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a ConstraintLayout.
      return new ActivityUgcStoryCreateBinding((ConstraintLayout) rootView, ftContent, ivBack,
          tvTitle);
    }
    // id is the last value assigned before the break, which is the first lookup that returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
