/*
 * Gives typed access to the single image view of the top tab image layout. inflate puts the
 * layout's views into the given parent and binds against that parent, so getRoot returns the
 * caller's container. bind fails with the id's resource name when no image view is found.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.AppResources;

public final class LayoutTopTabImageBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView image;

  private LayoutTopTabImageBinding(@NonNull View rootView, @NonNull ImageView image) {
    this.rootView = rootView;
    this.image = image;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopTabImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this inflate overload attaches the views to parent, so parent becomes
    // the root that bind searches.
    inflater.inflate(AppResources.LayoutIds.layout_top_tab_image, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutTopTabImageBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = AppResources.id.image;
      ImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      // rootView is kept as passed, with no cast, so any View type is accepted as the root.
      return new LayoutTopTabImageBinding(rootView, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
