/*
 * Binds the comic reader's resolution layout. inflate builds the tree from
 * LayoutRes2.layout_comic_reader_resolution, and bind finds three ImageViews by id (resolution_ld,
 * resolution_sd and resolution_sd_disable) and holds them alongside the ConstraintLayout root.
 * bind can also be called on a tree inflated elsewhere. A missing view stops the lookups and
 * raises an exception that names it.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class LayoutComicReaderResolutionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView resolutionLd;

  @NonNull
  public final ImageView resolutionSd;

  @NonNull
  public final ImageView resolutionSdDisable;

  private LayoutComicReaderResolutionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView resolutionLd, @NonNull ImageView resolutionSd,
      @NonNull ImageView resolutionSdDisable) {
    this.rootView = rootView;
    this.resolutionLd = resolutionLd;
    this.resolutionSd = resolutionSd;
    this.resolutionSdDisable = resolutionSdDisable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutComicReaderResolutionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutComicReaderResolutionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added by hand, so the value handed to bind is
    // always the new root and not the parent.
    View root = inflater.inflate(LayoutRes2.layout_comic_reader_resolution, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutComicReaderResolutionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Checked in the order ld, sd, sd_disable. If only resolution_sd is missing, id stays at
      // ViewIds.resolution_sd when the block is left.
      id = ViewIds.resolution_ld;
      ImageView resolutionLd = ViewBindings.findChildViewById(rootView, id);
      if (resolutionLd == null) {
        break missingId;
      }

      id = ViewIds.resolution_sd;
      ImageView resolutionSd = ViewBindings.findChildViewById(rootView, id);
      if (resolutionSd == null) {
        break missingId;
      }

      id = ViewIds.resolution_sd_disable;
      ImageView resolutionSdDisable = ViewBindings.findChildViewById(rootView, id);
      if (resolutionSdDisable == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout.
      return new LayoutComicReaderResolutionBinding((ConstraintLayout) rootView, resolutionLd,
          resolutionSd, resolutionSdDisable);
    }
    // Converts the id left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
