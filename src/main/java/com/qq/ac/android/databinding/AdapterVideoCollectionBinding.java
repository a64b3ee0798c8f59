/*
 * Binds a video collection item with a ConstraintLayout root and five children: two images, a
 * rounded icon, and count and name texts. bind checks the children in the order iv_collection,
 * iv_icon, iv_select, tv_count, tv_name and stops at the first gap, reporting its id. The holder
 * is built only after all five are found. Both inflate overloads end in bind.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;

public final class AdapterVideoCollectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCollection;

  @NonNull
  public final RoundImageView ivIcon;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvName;

  private AdapterVideoCollectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivCollection, @NonNull RoundImageView ivIcon,
      @NonNull ImageView ivSelect, @NonNull TextView tvCount, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivCollection = ivCollection;
    this.ivIcon = ivIcon;
    this.ivSelect = ivSelect;
    this.tvCount = tvCount;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterVideoCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterVideoCollectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is not attached during inflation, so root is the item itself. With attachToParent
    // true, parent must be non-null for the addView below.
    View root = inflater.inflate(LayoutRes2.adapter_video_collection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterVideoCollectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Every failed lookup breaks out of this block with id set to that view's id. Later lookups
    // are skipped, so only the first missing view is reported.
    missingId: {
      id = ViewIds.iv_collection;
      ImageView ivCollection = ViewBindings.findChildViewById(rootView, id);
      if (ivCollection == null) {
        break missingId;
      }

      id = ViewIds.iv_icon;
      // findChildViewById is generic, so its result is cast to RoundImageView at this assignment.
      // A view with this id but of another class throws ClassCastException here, not a
      // NullPointerException.
      RoundImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = ViewIds.iv_select;
      ImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = ViewIds.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = ViewIds.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new AdapterVideoCollectionBinding((ConstraintLayout) rootView, ivCollection, ivIcon,
          ivSelect, tvCount, tvName);
    }
    // For example, a layout with every view except tv_count fails after three lookups, and the
    // message names id/tv_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
