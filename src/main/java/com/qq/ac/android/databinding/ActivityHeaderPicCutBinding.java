/*
 * Binds the header picture cut layout to three typed fields: cancelBtn, picCropView and sureBtn.
 * inflate inflates the layout and hands the root to bind, which either finds all three views or
 * throws an exception naming the first missing id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.AppResources;
import com.qq.ac.android.user.edit.headerclip.HeaderPicCropView;

/**
 * All three public fields are non-null once an instance exists, because the private constructor is
 * reached only from bind after every lookup has succeeded.
 */
public final class ActivityHeaderPicCutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cancelBtn;

  @NonNull
  public final HeaderPicCropView picCropView;

  @NonNull
  public final ImageView sureBtn;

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
    // parent is passed only so layout params can be resolved. When attachToParent is true it must
    // be non-null for the addView call that follows.
    View root = inflater.inflate(AppResources.LayoutIds.activity_header_pic_cut, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks cancel_btn first, then pic_crop_view, then sure_btn. If both of the last two are
   * missing, only pic_crop_view is reported.
   */
  @NonNull
  public static ActivityHeaderPicCutBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block at the first missing view, whose id is then reported.
    int id;
    missingId: {
      id = AppResources.id.cancel_btn;
      ImageView cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = AppResources.id.pic_crop_view;
      HeaderPicCropView picCropView = rootView.findViewById(id);
      if (picCropView == null) {
        break missingId;
      }

      id = AppResources.id.sure_btn;
      ImageView sureBtn = rootView.findViewById(id);
      if (sureBtn == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityHeaderPicCutBinding((ConstraintLayout) rootView, cancelBtn, picCropView,
          sureBtn);
    }
    // The lookup of the resource name happens only on the failure path, after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
