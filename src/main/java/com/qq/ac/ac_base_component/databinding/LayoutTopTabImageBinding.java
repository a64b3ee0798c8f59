/*
 * Binds views that the layout adds straight into a caller-supplied container: a ConstraintLayout
 * content area, an ImageView, a red-point View and a TextView. Its root is the parent passed to
 * inflate, so getRoot returns that container. inflate must be given a parent: it inflates into it
 * and then runs bind on the parent. bind searches the parent's children by ID and throws
 * NullPointerException naming the first ID not found.
 */
package com.qq.ac.ac_base_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.IdResources;
import app.resources4.LayoutRes2;

public final class LayoutTopTabImageBinding implements ViewBinding {
  /**
   * Held as a plain View, because bind accepts any View and stores it unchanged as the root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView image;

  @NonNull
  public final View redPointView;

  @NonNull
  public final TextView text;

  private LayoutTopTabImageBinding(@NonNull View rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView image,
      @NonNull View redPointView, @NonNull TextView text) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.image = image;
    this.redPointView = redPointView;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopTabImageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at runtime, so this check throws NullPointerException
    // with message parent before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because parent is non-null, the two-argument inflate attaches to it, and the inflated views
    // become part of parent.
    inflater.inflate(LayoutRes2.layout_top_tab_image, parent);
    // bind receives parent rather than the inflated view, so lookups run over everything in
    // parent, including any children it already had.
    return bind(parent);
  }

  @NonNull
  public static LayoutTopTabImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdResources.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = IdResources.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = IdResources.red_point_view;
      View redPointView = ViewBindings.findChildViewById(rootView, id);
      if (redPointView == null) {
        break missingId;
      }

      id = IdResources.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new LayoutTopTabImageBinding(rootView, contentLayout, image, redPointView, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
