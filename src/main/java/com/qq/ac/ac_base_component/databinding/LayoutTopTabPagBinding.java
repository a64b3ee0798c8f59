/*
 * Binds a PAGView that the layout inflates directly into a caller's container, and uses that
 * container as the binding's root. inflate requires a non-null parent, adds the layout's views to
 * it and calls bind on the parent. bind finds the pag view by ID or throws NullPointerException
 * naming it.
 */
package com.qq.ac.ac_base_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.IdResources;
import app.resources4.LayoutRes2;

import org.libpag.PAGView;

public final class LayoutTopTabPagBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final PAGView pag;

  private LayoutTopTabPagBinding(@NonNull View rootView, @NonNull PAGView pag) {
    this.rootView = rootView;
    this.pag = pag;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTopTabPagBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit runtime check, since @NonNull alone does not reject null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this overload attaches the inflated views to it.
    inflater.inflate(LayoutRes2.layout_top_tab_pag, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutTopTabPagBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdResources.pag;
      PAGView pag = ViewBindings.findChildViewById(rootView, id);
      if (pag == null) {
        break missingId;
      }

      return new LayoutTopTabPagBinding(rootView, pag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
