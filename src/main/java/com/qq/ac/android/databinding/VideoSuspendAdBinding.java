/*
 * Binds a suspend ad layout whose root is a ThemeRelativeLayout, giving typed access to an ad
 * flag, an ad image and a close view. All three children are required. bind, reached from both
 * inflate overloads, looks them up by id in that order and throws a NullPointerException naming
 * the first id it cannot find.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.themeview.ThemeTagIcon;

public final class VideoSuspendAdBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ThemeRelativeLayout.
   */
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeTagIcon adFlag;

  @NonNull
  public final RoundImageView suspendAdImg;

  @NonNull
  public final ThemeImageView suspendClose;

  private VideoSuspendAdBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeTagIcon adFlag, @NonNull RoundImageView suspendAdImg,
      @NonNull ThemeImageView suspendClose) {
    this.rootView = rootView;
    this.adFlag = adFlag;
    this.suspendAdImg = suspendAdImg;
    this.suspendClose = suspendClose;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSuspendAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoSuspendAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so inflate can build layout params for the root; attaching is left
    // to the check below.
    View root = inflater.inflate(LayoutRes2.video_suspend_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSuspendAdBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the id that was not found.
    int id;
    // The label lets every failed lookup share one exit, with id still holding the value that
    // failed.
    missingId: {
      id = ViewIds.ad_flag;
      ThemeTagIcon adFlag = ViewBindings.findChildViewById(rootView, id);
      if (adFlag == null) {
        break missingId;
      }

      id = ViewIds.suspend_ad_img;
      RoundImageView suspendAdImg = ViewBindings.findChildViewById(rootView, id);
      if (suspendAdImg == null) {
        break missingId;
      }

      id = ViewIds.suspend_close;
      ThemeImageView suspendClose = ViewBindings.findChildViewById(rootView, id);
      if (suspendClose == null) {
        break missingId;
      }

      return new VideoSuspendAdBinding((ThemeRelativeLayout) rootView, adFlag, suspendAdImg,
          suspendClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the full resource name. For example, a missing
    // close view yields its package:type/entry name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
