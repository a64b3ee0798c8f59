/*
 * Binds a layout whose root is a RelativeLayout, holding a center FrameLayout, two animated views
 * named for light and volume, and a progress bar. Both inflate overloads pass the inflated root to
 * bind. bind looks up four children by id, also reuses the root as one field, and throws on the
 * first child that is missing.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeLottieAnimationView;

public final class VideoVolumeBrightnessProgressLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout ivCenterLayout;

  @NonNull
  public final ThemeLottieAnimationView ivCenterLight;

  @NonNull
  public final ThemeLottieAnimationView ivCenterVolume;

  /**
   * Refers to the root view itself, so this field and getRoot return the same object.
   */
  @NonNull
  public final RelativeLayout progressLlHead;

  @NonNull
  public final ProgressBar progressPbBar;

  private VideoVolumeBrightnessProgressLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout ivCenterLayout, @NonNull ThemeLottieAnimationView ivCenterLight,
      @NonNull ThemeLottieAnimationView ivCenterVolume, @NonNull RelativeLayout progressLlHead,
      @NonNull ProgressBar progressPbBar) {
    this.rootView = rootView;
    this.ivCenterLayout = ivCenterLayout;
    this.ivCenterLight = ivCenterLight;
    this.ivCenterVolume = ivCenterVolume;
    this.progressLlHead = progressLlHead;
    this.progressPbBar = progressPbBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoVolumeBrightnessProgressLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so layout params declared on the layout's root are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoVolumeBrightnessProgressLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view the layout root rather than the parent. The manual addView
    // below needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.video_volume_brightness_progress_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoVolumeBrightnessProgressLayoutBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // The two animated views share a type but are found by separate ids, so both must exist for
    // bind to succeed.
    missingId: {
      id = ViewIds.iv_center_layout;
      FrameLayout ivCenterLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivCenterLayout == null) {
        break missingId;
      }

      id = ViewIds.iv_center_light;
      ThemeLottieAnimationView ivCenterLight = ViewBindings.findChildViewById(rootView, id);
      if (ivCenterLight == null) {
        break missingId;
      }

      id = ViewIds.iv_center_volume;
      ThemeLottieAnimationView ivCenterVolume = ViewBindings.findChildViewById(rootView, id);
      if (ivCenterVolume == null) {
        break missingId;
      }

      // The root, not a child, fills this field, and the cast fails with ClassCastException unless
      // the root is a RelativeLayout.
      RelativeLayout progressLlHead = (RelativeLayout) rootView;

      id = ViewIds.progress_pb_bar;
      ProgressBar progressPbBar = ViewBindings.findChildViewById(rootView, id);
      if (progressPbBar == null) {
        break missingId;
      }

      return new VideoVolumeBrightnessProgressLayoutBinding((RelativeLayout) rootView,
          ivCenterLayout, ivCenterLight, ivCenterVolume, progressLlHead, progressPbBar);
    }
    // Reached only through a break, with id holding the last id tried. For example, it holds the
    // progress bar id when only the bar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
