/*
 * Binds the views of the activity_user_header layout to typed fields, so callers reach them
 * without their own id lookups. Either inflate overload builds the view tree and passes it to
 * bind. bind finds eight required views below the root and casts the root to FrameLayout for
 * getRoot. If any view is missing, construction stops with a NullPointerException naming the first
 * id that was not found, so a returned binding never holds a null field.
 */
package com.qq.ac.ac_usercard.databinding;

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

import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.ThemeButton2;

import app.resource4.LayoutIds;
import app.resource4.ViewIds;

/**
 * A view binding for {@link app.resource4.LayoutIds#activity_user_header}.
 */
public final class ActivityUserHeaderBinding implements ViewBinding {
  /**
   * The type is FrameLayout because bind casts the passed root to it; a layout whose top view is
   * another type fails at that cast with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ThemeButton2 avatarBox;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final ThemeButton2 editHeader;

  @NonNull
  public final RoundImageView headerPic;

  @NonNull
  public final LoadingCat loadingView;

  @NonNull
  public final ImageView savePic;

  @NonNull
  public final View shadowArea;

  private ActivityUserHeaderBinding(@NonNull FrameLayout rootView, @NonNull ThemeButton2 avatarBox,
      @NonNull ImageView closeBtn, @NonNull LinearLayout contentContainer,
      @NonNull ThemeButton2 editHeader, @NonNull RoundImageView headerPic,
      @NonNull LoadingCat loadingView, @NonNull ImageView savePic, @NonNull View shadowArea) {
    this.rootView = rootView;
    this.avatarBox = avatarBox;
    this.closeBtn = closeBtn;
    this.contentContainer = contentContainer;
    this.editHeader = editHeader;
    this.headerPic = headerPic;
    this.loadingView = loadingView;
    this.savePic = savePic;
    this.shadowArea = shadowArea;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no parent layout params are applied and the root comes back detached, so the
    // caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout's own root; parent still
    // supplies layout params. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(LayoutIds.activity_user_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is a shared exit. Each lookup writes its id into id before searching, so a
    // break leaves id at the missing view and the code after the block reports it.
    missingId: {
      id = ViewIds.avatar_box;
      ThemeButton2 avatarBox = ViewBindings.findChildViewById(rootView, id);
      if (avatarBox == null) {
        break missingId;
      }

      id = ViewIds.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = ViewIds.content_container;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = ViewIds.edit_header;
      ThemeButton2 editHeader = ViewBindings.findChildViewById(rootView, id);
      if (editHeader == null) {
        break missingId;
      }

      id = ViewIds.header_pic;
      RoundImageView headerPic = ViewBindings.findChildViewById(rootView, id);
      if (headerPic == null) {
        break missingId;
      }

      id = ViewIds.loading_view;
      LoadingCat loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = ViewIds.save_pic;
      ImageView savePic = ViewBindings.findChildViewById(rootView, id);
      if (savePic == null) {
        break missingId;
      }

      id = ViewIds.shadow_area;
      View shadowArea = ViewBindings.findChildViewById(rootView, id);
      if (shadowArea == null) {
        break missingId;
      }

      return new ActivityUserHeaderBinding((FrameLayout) rootView, avatarBox, closeBtn,
          contentContainer, editHeader, headerPic, loadingView, savePic, shadowArea);
    }
    // Example: if close_btn is absent, avatar_box passes and the break leaves id at
    // ViewIds.close_btn. The message then becomes "Missing required view with ID: " followed by
    // that id's full resource name, and the later views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
