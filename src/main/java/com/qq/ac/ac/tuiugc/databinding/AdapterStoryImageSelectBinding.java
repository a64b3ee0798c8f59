/*
 * Binds the adapter_story_image_select layout into a RoundImageView, an ImageView, a TextView and
 * the root ConstraintLayout. The root is held twice: privately as rootLayout, which getRoot
 * returns, and publicly as the rootView field. bind sets both to the same object. bind looks up
 * cover_img, iv_status and tv_tag in order and throws a NullPointerException naming the first
 * missing id.
 */
package com.qq.ac.ac.tuiugc.databinding;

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

import com.qq.ac.android.view.RoundImageView;

import ugcres.LayoutRes;
import ugcres.ViewIds;

public final class AdapterStoryImageSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final RoundImageView coverImg;

  @NonNull
  public final ImageView ivStatus;

  /**
   * Not a child lookup: bind stores the root itself here, so this field and getRoot return the
   * same view.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTag;

  private AdapterStoryImageSelectBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull RoundImageView coverImg, @NonNull ImageView ivStatus,
      @NonNull ConstraintLayout rootView, @NonNull TextView tvTag) {
    this.rootLayout = rootLayout;
    this.coverImg = coverImg;
    this.ivStatus = ivStatus;
    this.rootView = rootView;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static AdapterStoryImageSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterStoryImageSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes.adapter_story_image_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterStoryImageSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.cover_img;
      RoundImageView coverImg = ViewBindings.findChildViewById(rootView, id);
      if (coverImg == null) {
        break missingId;
      }

      id = ViewIds.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      // The cast happens before tv_tag is checked, so a root that is not a ConstraintLayout throws
      // ClassCastException even if tv_tag is also missing.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = ViewIds.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // The root is passed twice: once for rootLayout, and once, as rootView_, for the public
      // rootView field.
      return new AdapterStoryImageSelectBinding((ConstraintLayout) rootView, coverImg, ivStatus,
          rootView_, tvTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
