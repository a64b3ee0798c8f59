/*
 * Binds the video_layout_danmu_setting layout: a ConstraintLayout root with four ACSettingSeekbar
 * children, looked up by the ids alpha, show_count, speed and txt_size. bind checks them in that
 * fixed order inside a labelled block. It builds the binding only when all four are present;
 * otherwise it throws with the first id not found. Both inflate overloads create the layout and
 * always end in bind.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.tencent.liteav.play.superplayer.view.danmusetting.ACSettingSeekbar;

public final class VideoLayoutDanmuSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ACSettingSeekbar alpha;

  @NonNull
  public final ACSettingSeekbar showCount;

  @NonNull
  public final ACSettingSeekbar speed;

  @NonNull
  public final ACSettingSeekbar txtSize;

  private VideoLayoutDanmuSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ACSettingSeekbar alpha, @NonNull ACSettingSeekbar showCount,
      @NonNull ACSettingSeekbar speed, @NonNull ACSettingSeekbar txtSize) {
    this.rootView = rootView;
    this.alpha = alpha;
    this.showCount = showCount;
    this.speed = speed;
    this.txtSize = txtSize;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoLayoutDanmuSettingBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block with its id.
    int id;
    // Example: with alpha present and show_count absent, the break leaves after the second lookup.
    // speed and txt_size are never searched, and the message names show_count even if txt_size is
    // also missing.
    missingId: {
      ACSettingSeekbar alpha = ViewBindings.findChildViewById(rootView, ViewIds.alpha);
      if (alpha == null) {
        id = ViewIds.alpha;
        break missingId;
      }

      ACSettingSeekbar showCount = ViewBindings.findChildViewById(rootView, ViewIds.show_count);
      if (showCount == null) {
        id = ViewIds.show_count;
        break missingId;
      }

      ACSettingSeekbar speed = ViewBindings.findChildViewById(rootView, ViewIds.speed);
      if (speed == null) {
        id = ViewIds.speed;
        break missingId;
      }

      ACSettingSeekbar txtSize = ViewBindings.findChildViewById(rootView, ViewIds.txt_size);
      if (txtSize == null) {
        id = ViewIds.txt_size;
        break missingId;
      }

      // All four seekbars share one type, so swapping two arguments here would still compile but
      // bind the wrong views; the argument order must follow the constructor's parameter order.
      return new VideoLayoutDanmuSettingBinding((ConstraintLayout) rootView, alpha, showCount,
          speed, txtSize);
    }
    // Only a break reaches this line, because the block's sole normal exit is the return above.
    // The compiler therefore sees id as definitely assigned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VideoLayoutDanmuSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoLayoutDanmuSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater can build layout params of the parent's type
    // without attaching. Attaching is left to addView, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(LayoutRes2.video_layout_danmu_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
