/*
 * Binds the layout LayoutRes2.item_published_pic to typed fields: a FrameLayout root, six children
 * found by ID, and itemContainer, which is the root itself. inflate builds the view tree and
 * delegates to bind. bind resolves the children in a fixed order and passes them, with the root,
 * to the private constructor. The first child not found ends the sequence and its ID is reported
 * in a NullPointerException, so a returned binding never has a null field.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.uistandard.text.T10TextView;

public final class ItemPublishedPicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnRetry;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final ThemeImageView image;

  /**
   * Holds the same object that getRoot returns, so it is a second typed handle on the root rather
   * than a separate child.
   */
  @NonNull
  public final FrameLayout itemContainer;

  @NonNull
  public final T10TextView tvState;

  @NonNull
  public final FrameLayout uploadStateLayout;

  private ItemPublishedPicBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnRetry,
      @NonNull ImageView deleteIcon, @NonNull LinearLayout errorLayout,
      @NonNull ThemeImageView image, @NonNull FrameLayout itemContainer,
      @NonNull T10TextView tvState, @NonNull FrameLayout uploadStateLayout) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.deleteIcon = deleteIcon;
    this.errorLayout = errorLayout;
    this.image = image;
    this.itemContainer = itemContainer;
    this.tvState = tvState;
    this.uploadStateLayout = uploadStateLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPublishedPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPublishedPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, and a non-null parent only supplies layout params. Attachment
    // happens through addView, so a null parent is only a problem when attachToParent is true.
    View root = inflater.inflate(LayoutRes2.item_published_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPublishedPicBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = ViewIds.btn_retry;
      ImageView btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = ViewIds.deleteIcon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = ViewIds.error_layout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = ViewIds.image;
      ThemeImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The container is the root view, so no lookup or id update is made here. If a later lookup
      // fails, id still names that later view, not this one.
      FrameLayout itemContainer = (FrameLayout) rootView;

      id = ViewIds.tv_state;
      T10TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      id = ViewIds.upload_state_layout;
      FrameLayout uploadStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (uploadStateLayout == null) {
        break missingId;
      }

      // Casting to FrameLayout requires the layout root to be a FrameLayout, or a
      // ClassCastException is thrown.
      return new ItemPublishedPicBinding((FrameLayout) rootView, btnRetry, deleteIcon, errorLayout,
          image, itemContainer, tvState, uploadStateLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
