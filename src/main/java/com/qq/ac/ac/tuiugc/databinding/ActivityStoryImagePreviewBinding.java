/*
 * Binds the activity_story_image_preview layout, giving typed fields for a root ConstraintLayout,
 * a ConstraintLayout found as cl_image_status, three ImageViews and a FixViewPager. inflate builds
 * the view tree and passes its root to bind. bind looks up the five children in order and throws a
 * NullPointerException naming the first id it cannot find, so a returned binding has every field
 * set.
 */
package com.qq.ac.ac.tuiugc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.FixViewPager;

import ugcres.LayoutRes;
import ugcres.ViewIds;

public final class ActivityStoryImagePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clImageStatus;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ImageView ivImageSelected;

  /**
   * The view under the viewPager id must be a FixViewPager; bind casts the generic lookup result
   * on assignment, and any other class fails there with ClassCastException.
   */
  @NonNull
  public final FixViewPager viewPager;

  /**
   * Called only from bind, once all five lookups have succeeded.
   */
  private ActivityStoryImagePreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clImageStatus, @NonNull ImageView ivClose,
      @NonNull ImageView ivDelete, @NonNull ImageView ivImageSelected,
      @NonNull FixViewPager viewPager) {
    this.rootView = rootView;
    this.clImageStatus = clImageStatus;
    this.ivClose = ivClose;
    this.ivDelete = ivDelete;
    this.ivImageSelected = ivImageSelected;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStoryImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStoryImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true the root is added with addView, which needs a
    // non-null parent.
    View root = inflater.inflate(LayoutRes.activity_story_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStoryImagePreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run in this order: cl_image_status, iv_close, iv_delete, iv_image_selected,
    // viewPager. If iv_close and viewPager were both missing, the message would name iv_close.
    missingId: {
      id = ViewIds.cl_image_status;
      ConstraintLayout clImageStatus = ViewBindings.findChildViewById(rootView, id);
      if (clImageStatus == null) {
        break missingId;
      }

      id = ViewIds.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = ViewIds.iv_image_selected;
      ImageView ivImageSelected = ViewBindings.findChildViewById(rootView, id);
      if (ivImageSelected == null) {
        break missingId;
      }

      id = ViewIds.viewPager;
      FixViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityStoryImagePreviewBinding((ConstraintLayout) rootView, clImageStatus,
          ivClose, ivDelete, ivImageSelected, viewPager);
    }
    // Only reached by a break, so id still holds the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
