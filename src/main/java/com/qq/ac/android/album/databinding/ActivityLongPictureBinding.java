/*
 * Binds the activity_long_picture layout. inflate builds the tree, and bind looks up btnBack,
 * contentContainer and ivBack by id, in that order. Only when all three exist does it cast the
 * root to ConstraintLayout and return an instance, whose fields are therefore non-null. The first
 * missing id ends bind with a NullPointerException carrying that id's resource name.
 */
package com.qq.ac.android.album.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.album.AlbumIds;
import com.qq.ac.android.album.AlbumLayouts;

public final class ActivityLongPictureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnBack;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ImageView ivBack;

  private ActivityLongPictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout btnBack, @NonNull FrameLayout contentContainer,
      @NonNull ImageView ivBack) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.contentContainer = contentContainer;
    this.ivBack = ivBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLongPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLongPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root even when a parent is given. Attaching, if
    // asked for, is done on the next lines and needs a non-null parent.
    View root = inflater.inflate(AlbumLayouts.activity_long_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLongPictureBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = AlbumIds.btn_back;
      LinearLayout btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = AlbumIds.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = AlbumIds.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The cast happens only after all three lookups have passed; a root of another type throws
      // ClassCastException here.
      return new ActivityLongPictureBinding((ConstraintLayout) rootView, btnBack, contentContainer,
          ivBack);
    }
    // For example, with btn_back present but content_container absent, id equals
    // AlbumIds.content_container at the break, and iv_back is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
