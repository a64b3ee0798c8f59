/*
 * Wraps a RelativeLayout-rooted layout, giving fields for three looked-up children and a root
 * field that is the root view itself. inflate passes the inflated view to bind. bind checks
 * btn_upload_video, layoutItem and tv_limit_title in that order and throws for the first one
 * missing.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;

public final class ViewInterpretComicsLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnUploadVideo;

  @NonNull
  public final LinearLayout layoutItem;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView tvLimitTitle;

  private ViewInterpretComicsLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnUploadVideo, @NonNull LinearLayout layoutItem,
      @NonNull RelativeLayout root, @NonNull TextView tvLimitTitle) {
    this.rootView = rootView;
    this.btnUploadVideo = btnUploadVideo;
    this.layoutItem = layoutItem;
    this.root = root;
    this.tvLimitTitle = tvLimitTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewInterpretComicsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewInterpretComicsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.view_interpret_comics_layout, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewInterpretComicsLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = ViewIds.btn_upload_video;
      TextView btnUploadVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnUploadVideo == null) {
        break missingId;
      }

      id = ViewIds.layoutItem;
      LinearLayout layoutItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem == null) {
        break missingId;
      }

      // root comes from a cast, not a lookup, so it never breaks out. Because the cast runs before
      // tv_limit_title is checked, a root of the wrong type throws ClassCastException even if that
      // child is missing.
      RelativeLayout root = (RelativeLayout) rootView;

      id = ViewIds.tv_limit_title;
      TextView tvLimitTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLimitTitle == null) {
        break missingId;
      }

      // root and rootView name the same object, so the root field and getRoot() return the same
      // view.
      return new ViewInterpretComicsLayoutBinding((RelativeLayout) rootView, btnUploadVideo,
          layoutItem, root, tvLimitTitle);
    }
    // id still holds the failed lookup's id here, for example tv_limit_title when only that child
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
