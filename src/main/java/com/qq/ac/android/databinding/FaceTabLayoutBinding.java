/*
 * Binds the face_tab_layout layout, a ThemeRelativeLayout root holding a ThemeImageView, a plain
 * View and a TextView found by id. inflate builds the tree and passes it to bind. bind resolves
 * face_iv, face_line and face_tv in that order and throws a NullPointerException naming the first
 * one that is absent.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

public final class FaceTabLayoutBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeImageView faceIv;

  /**
   * Not looked up by id: bind fills it with the root itself, so this field and getRoot() return
   * the same object.
   */
  @NonNull
  public final ThemeRelativeLayout faceLayout;

  /**
   * Declared as a plain View, so any view type at face_line satisfies the lookup.
   */
  @NonNull
  public final View faceLine;

  @NonNull
  public final TextView faceTv;

  private FaceTabLayoutBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeImageView faceIv, @NonNull ThemeRelativeLayout faceLayout,
      @NonNull View faceLine, @NonNull TextView faceTv) {
    this.rootView = rootView;
    this.faceIv = faceIv;
    this.faceLayout = faceLayout;
    this.faceLine = faceLine;
    this.faceTv = faceTv;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FaceTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; addView below attaches the root and needs a
    // non-null parent.
    View root = inflater.inflate(LayoutRes2.face_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaceTabLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.face_iv;
      ThemeImageView faceIv = ViewBindings.findChildViewById(rootView, id);
      if (faceIv == null) {
        break missingId;
      }

      // The root is reused as faceLayout, so no lookup happens and id stays at face_iv. If
      // face_line is missing next, id moves to face_line and the message names it.
      ThemeRelativeLayout faceLayout = (ThemeRelativeLayout) rootView;

      id = ViewIds.face_line;
      View faceLine = ViewBindings.findChildViewById(rootView, id);
      if (faceLine == null) {
        break missingId;
      }

      id = ViewIds.face_tv;
      TextView faceTv = ViewBindings.findChildViewById(rootView, id);
      if (faceTv == null) {
        break missingId;
      }

      return new FaceTabLayoutBinding((ThemeRelativeLayout) rootView, faceIv, faceLayout, faceLine,
          faceTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
