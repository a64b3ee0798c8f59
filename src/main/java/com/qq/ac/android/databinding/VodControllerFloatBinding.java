/*
 * Holds typed references to a close button, a share button and a themed logo image inside a layout
 * with a RelativeLayout root. inflate builds the tree and hands it to bind, which finds the three
 * children by ID in order and throws on the first one absent.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeImageView;

public final class VodControllerFloatBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivShare;

  @NonNull
  public final ThemeImageView videoLogo;

  /**
   * Private, so instances come only from bind, with all three views already found.
   */
  private VodControllerFloatBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivClose,
      @NonNull ImageView ivShare, @NonNull ThemeImageView videoLogo) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivShare = ivShare;
    this.videoLogo = videoLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VodControllerFloatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VodControllerFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment happens below when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(LayoutRes2.vod_controller_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VodControllerFloatBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress. If iv_close is found but iv_share is not, the break leaves
    // id at iv_share, and that name goes into the exception.
    missingId: {
      id = ViewIds.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = ViewIds.video_logo;
      ThemeImageView videoLogo = ViewBindings.findChildViewById(rootView, id);
      if (videoLogo == null) {
        break missingId;
      }

      // Needs the root to be a RelativeLayout, or the cast throws ClassCastException.
      return new VodControllerFloatBinding((RelativeLayout) rootView, ivClose, ivShare, videoLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
