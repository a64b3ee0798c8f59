/*
 * Binds the ConstraintLayout root of the activity_header_pic_cut layout to its three required
 * children: two ImageViews and a HeaderPicCropView. inflate builds the tree and calls bind, which
 * finds each child by id in field order and builds the binding, or throws naming the first absent
 * id.
 */
package com.qq.ac.ac_usercard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.usercard.view.edit.headerclip.HeaderPicCropView;

import app.resource4.ViewIds;
import app.resource4.LayoutIds;

public final class ActivityHeaderPicCutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancelBtn;

  @NonNull
  public final HeaderPicCropView picCropView;

  @NonNull
  public final ImageView sureBtn;

  /**
   * Reached only from bind, after all three views were found.
   */
  private ActivityHeaderPicCutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView cancelBtn, @NonNull HeaderPicCropView picCropView,
      @NonNull ImageView sureBtn) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.picCropView = picCropView;
    this.sureBtn = sureBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHeaderPicCutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHeaderPicCutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so bind receives the layout root; the optional parent supplies only
    // LayoutParams, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutIds.activity_header_pic_cut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHeaderPicCutBinding bind(@NonNull View rootView) {
    // Looks up every required child; the first missing one is reported by its id.
    int id;
    // A break leaves id on the failing lookup. If pic_crop_view and sure_btn are both absent,
    // cancel_btn passes, pic_crop_view fails, and only pic_crop_view is reported.
    missingId: {
      id = ViewIds.cancel_btn;
      ImageView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = ViewIds.pic_crop_view;
      HeaderPicCropView picCropView = ViewBindings.findChildViewById(rootView, id);
      if (picCropView == null) {
        break missingId;
      }

      id = ViewIds.sure_btn;
      ImageView sureBtn = ViewBindings.findChildViewById(rootView, id);
      if (sureBtn == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws after all three lookups succeed.
      return new ActivityHeaderPicCutBinding((ConstraintLayout) rootView, cancelBtn, picCropView,
          sureBtn);
    }
    // Turns the failing integer id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
