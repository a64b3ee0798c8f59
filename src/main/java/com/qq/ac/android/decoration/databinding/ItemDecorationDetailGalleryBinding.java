/*
 * Wraps the item_decoration_detail_gallery layout, a ConstraintLayout holding one RoundImageView,
 * so callers get the image through the pic field. inflate builds the tree, and bind looks up pic
 * by id and throws, naming the id, if it is absent.
 */
package com.qq.ac.android.decoration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.RoundImageView;

import app.res4.ViewIds;
import app.res4.LayoutIds;

public final class ItemDecorationDetailGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView pic;

  private ItemDecorationDetailGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView pic) {
    this.rootView = rootView;
    this.pic = pic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDecorationDetailGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDecorationDetailGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root the parent's layout params while
    // keeping the returned view the inflated root, which is what bind expects.
    View root = inflater.inflate(LayoutIds.item_decoration_detail_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDecorationDetailGalleryBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, the label still routes the one possible failure to the shared error
    // message below.
    missingId: {
      id = ViewIds.pic;
      RoundImageView pic = ViewBindings.findChildViewById(rootView, id);
      if (pic == null) {
        break missingId;
      }

      return new ItemDecorationDetailGalleryBinding((ConstraintLayout) rootView, pic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
