/*
 * Wraps an inflated face tab layout and exposes its image, divider line and text child views as
 * final fields. Both inflate overloads create the view tree and always pass it through bind. bind
 * resolves each child by id and either builds the binding or throws, naming the first id that
 * could not be found.
 */
package com.qq.ac.emoji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.emoji.EmojiIdRes;
import com.qq.ac.emoji.EmojiLayoutRes;

/**
 * A view binding class for the layout file face_tab_layout.
 */
public final class FaceTabLayoutBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeImageView faceIv;

  @NonNull
  public final ThemeRelativeLayout faceLayout;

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
  public static FaceTabLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the exception can name the missing view.
    int id;
    // Lookups run in declaration order, and the first null breaks out of the block. Later views
    // are then never searched, so id names only that first missing view.
    missingId: {
      id = EmojiIdRes.face_iv;
      ThemeImageView faceIv = ViewBindings.findChildViewById(rootView, id);
      if (faceIv == null) {
        break missingId;
      }

      // The root is itself the face layout, so faceLayout and getRoot() return the same object. A
      // root of any other type fails this cast with ClassCastException.
      ThemeRelativeLayout faceLayout = (ThemeRelativeLayout) rootView;

      id = EmojiIdRes.face_line;
      View faceLine = ViewBindings.findChildViewById(rootView, id);
      if (faceLine == null) {
        break missingId;
      }

      id = EmojiIdRes.face_tv;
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

  @NonNull
  public static FaceTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaceTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is passed only so the inflater can derive layout params for the
    // root. Attaching is done separately below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(EmojiLayoutRes.face_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
