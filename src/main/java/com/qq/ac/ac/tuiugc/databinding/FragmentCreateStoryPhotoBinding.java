/*
 * Wraps the fragment_create_story_photo layout in an object whose public final fields point at its
 * required child views, among them a RecyclerView, a PageStateView and several buttons and text
 * views. The inflate overloads create the layout from its resource and pass the root to bind, and
 * bind can also be called on an existing tree. bind resolves the ids one after another and stops
 * at the first absent one, throwing with that id's resource name. Otherwise it passes every found
 * view to the private constructor. The fields are final and never reassigned after construction.
 */
package com.qq.ac.ac.tuiugc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.RoundImageView;

import resource.LayoutIds;
import app.resource2.ViewIds;

/**
 * The private constructor leaves bind as the single way to create an instance, so a binding never
 * exists with a missing view.
 */
public final class FragmentCreateStoryPhotoBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts whatever root it is given to
   * ConstraintLayout before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout albumContainer;

  @NonNull
  public final TextView btnNext;

  @NonNull
  public final TextView btnRetryUpload;

  /**
   * If the view under this id is not a ConstraintLayout, the assignment in bind fails with a
   * ClassCastException, not a missing-view error.
   */
  @NonNull
  public final ConstraintLayout btnSelectAlbum;

  @NonNull
  public final TextView btnUpStep;

  @NonNull
  public final LinearLayout clImageUploadStatus;

  @NonNull
  public final RoundImageView iconAlbum;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final ConstraintLayout layoutAlbum;

  @NonNull
  public final LinearLayout llBottomView;

  @NonNull
  public final PageStateView pageStateView;

  @NonNull
  public final ConstraintLayout rlImageList;

  @NonNull
  public final RecyclerView rlvImageList;

  @NonNull
  public final TextView tvImageListTag;

  @NonNull
  public final TextView tvSelectAlbum;

  @NonNull
  public final TextView tvSelectText;

  @NonNull
  public final TextView tvUploadStatus;

  /**
   * Declared as plain View, so any view type with this id satisfies the lookup.
   */
  @NonNull
  public final View viewImageListDisable;

  /**
   * Receives views that bind has already checked for null, one argument per field in declaration
   * order.
   */
  private FragmentCreateStoryPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout albumContainer, @NonNull TextView btnNext,
      @NonNull TextView btnRetryUpload, @NonNull ConstraintLayout btnSelectAlbum,
      @NonNull TextView btnUpStep, @NonNull LinearLayout clImageUploadStatus,
      @NonNull RoundImageView iconAlbum, @NonNull ImageView ivDelete,
      @NonNull ConstraintLayout layoutAlbum, @NonNull LinearLayout llBottomView,
      @NonNull PageStateView pageStateView, @NonNull ConstraintLayout rlImageList,
      @NonNull RecyclerView rlvImageList, @NonNull TextView tvImageListTag,
      @NonNull TextView tvSelectAlbum, @NonNull TextView tvSelectText,
      @NonNull TextView tvUploadStatus, @NonNull View viewImageListDisable) {
    this.rootView = rootView;
    this.albumContainer = albumContainer;
    this.btnNext = btnNext;
    this.btnRetryUpload = btnRetryUpload;
    this.btnSelectAlbum = btnSelectAlbum;
    this.btnUpStep = btnUpStep;
    this.clImageUploadStatus = clImageUploadStatus;
    this.iconAlbum = iconAlbum;
    this.ivDelete = ivDelete;
    this.layoutAlbum = layoutAlbum;
    this.llBottomView = llBottomView;
    this.pageStateView = pageStateView;
    this.rlImageList = rlImageList;
    this.rlvImageList = rlvImageList;
    this.tvImageListTag = tvImageListTag;
    this.tvSelectAlbum = tvSelectAlbum;
    this.tvSelectText = tvSelectText;
    this.tvUploadStatus = tvUploadStatus;
    this.viewImageListDisable = viewImageListDisable;
  }

  /**
   * Returns the same object bind received, typed as ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateStoryPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root gets no container-based layout parameters and the caller
    // must add it somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateStoryPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false for attaching lets the inflater use parent to build layout
    // parameters while still returning the layout's own root, which bind needs.
    View root = inflater.inflate(LayoutIds.fragment_create_story_photo, parent, false);
    if (attachToParent) {
      // This runs only when attachToParent is true and needs a non-null parent; otherwise it
      // throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateStoryPhotoBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked first, so album_container is the id reported whenever it is absent, regardless of
      // which later ids are also missing.
      id = ViewIds.album_container;
      FrameLayout albumContainer = ViewBindings.findChildViewById(rootView, id);
      if (albumContainer == null) {
        break missingId;
      }

      id = ViewIds.btn_next;
      TextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = ViewIds.btn_retry_upload;
      TextView btnRetryUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnRetryUpload == null) {
        break missingId;
      }

      id = ViewIds.btn_select_album;
      ConstraintLayout btnSelectAlbum = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectAlbum == null) {
        break missingId;
      }

      id = ViewIds.btn_up_step;
      TextView btnUpStep = ViewBindings.findChildViewById(rootView, id);
      if (btnUpStep == null) {
        break missingId;
      }

      id = ViewIds.cl_image_upload_status;
      LinearLayout clImageUploadStatus = ViewBindings.findChildViewById(rootView, id);
      if (clImageUploadStatus == null) {
        break missingId;
      }

      id = ViewIds.icon_album;
      RoundImageView iconAlbum = ViewBindings.findChildViewById(rootView, id);
      if (iconAlbum == null) {
        break missingId;
      }

      id = ViewIds.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = ViewIds.layout_album;
      ConstraintLayout layoutAlbum = ViewBindings.findChildViewById(rootView, id);
      if (layoutAlbum == null) {
        break missingId;
      }

      id = ViewIds.ll_bottom_view;
      LinearLayout llBottomView = ViewBindings.findChildViewById(rootView, id);
      if (llBottomView == null) {
        break missingId;
      }

      // A null result here means rootView has no view with this id, and the ids after it are not
      // checked at all.
      id = ViewIds.pageStateView;
      PageStateView pageStateView = ViewBindings.findChildViewById(rootView, id);
      if (pageStateView == null) {
        break missingId;
      }

      id = ViewIds.rl_image_list;
      ConstraintLayout rlImageList = ViewBindings.findChildViewById(rootView, id);
      if (rlImageList == null) {
        break missingId;
      }

      id = ViewIds.rlv_image_list;
      RecyclerView rlvImageList = ViewBindings.findChildViewById(rootView, id);
      if (rlvImageList == null) {
        break missingId;
      }

      id = ViewIds.tv_image_list_tag;
      TextView tvImageListTag = ViewBindings.findChildViewById(rootView, id);
      if (tvImageListTag == null) {
        break missingId;
      }

      id = ViewIds.tv_select_album;
      TextView tvSelectAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAlbum == null) {
        break missingId;
      }

      id = ViewIds.tv_select_text;
      TextView tvSelectText = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectText == null) {
        break missingId;
      }

      id = ViewIds.tv_upload_status;
      TextView tvUploadStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadStatus == null) {
        break missingId;
      }

      id = ViewIds.view_image_list_disable;
      View viewImageListDisable = ViewBindings.findChildViewById(rootView, id);
      if (viewImageListDisable == null) {
        break missingId;
      }

      // Every local here is non-null because each failed lookup breaks out before this statement;
      // the cast to ConstraintLayout throws a ClassCastException if the root is another type.
      return new FragmentCreateStoryPhotoBinding((ConstraintLayout) rootView, albumContainer,
          btnNext, btnRetryUpload, btnSelectAlbum, btnUpStep, clImageUploadStatus, iconAlbum,
          ivDelete, layoutAlbum, llBottomView, pageStateView, rlImageList, rlvImageList,
          tvImageListTag, tvSelectAlbum, tvSelectText, tvUploadStatus, viewImageListDisable);
    }
    // Only reached through a break, with id left at the lookup that failed; getResourceName turns
    // it into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers never receive a
    // partially bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
