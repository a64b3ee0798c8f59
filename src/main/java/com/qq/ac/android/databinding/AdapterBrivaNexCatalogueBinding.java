/*
 * Binds a catalogue item layout from the adapter_interactive_read_catalogue resource. Its
 * ConstraintLayout root holds a position image and a title text. bind resolves both children by
 * id, image first, and throws NullPointerException naming the first one absent. inflate creates
 * the view tree and hands its root to bind.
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

public final class AdapterBrivaNexCatalogueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivPosition;

  @NonNull
  public final TextView tvCatalogueTitle;

  private AdapterBrivaNexCatalogueBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPosition, @NonNull TextView tvCatalogueTitle) {
    this.rootView = rootView;
    this.ivPosition = ivPosition;
    this.tvCatalogueTitle = tvCatalogueTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterBrivaNexCatalogueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterBrivaNexCatalogueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The resource inflated here is adapter_interactive_read_catalogue, so the ids checked in bind
    // must match that layout file.
    View root = inflater.inflate(LayoutRes2.adapter_interactive_read_catalogue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterBrivaNexCatalogueBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.iv_position;
      // findChildViewById searches only below rootView. A root that is not a ViewGroup finds
      // nothing, and bind fails at iv_position.
      ImageView ivPosition = ViewBindings.findChildViewById(rootView, id);
      if (ivPosition == null) {
        break missingId;
      }

      id = ViewIds.tv_catalogue_title;
      TextView tvCatalogueTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCatalogueTitle == null) {
        break missingId;
      }

      // The root element of the layout must be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new AdapterBrivaNexCatalogueBinding((ConstraintLayout) rootView, ivPosition,
          tvCatalogueTitle);
    }
    // id names whichever of the two lookups failed, so the error message points straight at the
    // view to add to the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
