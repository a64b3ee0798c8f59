/*
 * Binds the layout_pag_image_view resource, whose only required descendant is a PAGView. inflate
 * places the layout straight into a non-null parent, which then serves as the binding's root.
 */
package com.qq.ac.ac_base_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.IdResources;
import resources.LayoutResources;

import java.util.Objects;

import org.libpag.PAGView;

public final class LayoutPagImageViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final PAGView pagView;

  private LayoutPagImageViewBinding(@NonNull View rootView, @NonNull PAGView pagView) {
    this.rootView = rootView;
    this.pagView = pagView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPagImageViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(LayoutResources.layout_pag_image_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutPagImageViewBinding bind(@NonNull View rootView) {
    // With a single lookup no labelled block is needed: a missing view throws directly, naming
    // pag_view by its resource name.
    int id = IdResources.pag_view;
    PAGView pagView = ViewBindings.findChildViewById(rootView, id);
    if (pagView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // rootView is kept as given, so getRoot returns the parent passed to inflate or the view
    // passed to bind.
    return new LayoutPagImageViewBinding(rootView, pagView);
  }
}
