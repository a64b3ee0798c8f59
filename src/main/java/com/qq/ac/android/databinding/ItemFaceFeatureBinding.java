/*
 * Binds the face feature item: a RelativeLayout root with an image and a text view named test,
 * plus featureContainer. bind points featureContainer at the root itself rather than at a child.
 * Both inflate overloads end in bind, which looks up the two children by id and throws naming the
 * first one that is missing.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class ItemFaceFeatureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, so changes made through either field affect the one root view.
   */
  @NonNull
  public final RelativeLayout featureContainer;

  @NonNull
  public final ImageView img;

  @NonNull
  public final TextView test;

  private ItemFaceFeatureBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout featureContainer, @NonNull ImageView img, @NonNull TextView test) {
    this.rootView = rootView;
    this.featureContainer = featureContainer;
    this.img = img;
    this.test = test;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFaceFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFaceFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.item_face_feature, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFaceFeatureBinding bind(@NonNull View rootView) {
    // Records the id being tried so the exception after the block names the missing view.
    int id;
    missingId: {
      // The root view itself serves as the feature container.
      RelativeLayout featureContainer = (RelativeLayout) rootView;

      // Lookups run img then test; if img is missing, test is never tried and the message names
      // img.
      id = ViewIds.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = ViewIds.test;
      TextView test = ViewBindings.findChildViewById(rootView, id);
      if (test == null) {
        break missingId;
      }

      // featureContainer and rootView receive the same view; a root of another type would already
      // have thrown ClassCastException at the cast above the lookups.
      return new ItemFaceFeatureBinding((RelativeLayout) rootView, featureContainer, img, test);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
