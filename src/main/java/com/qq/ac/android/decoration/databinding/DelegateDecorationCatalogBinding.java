/*
 * Binds the delegate_decoration_catalog layout, a ConstraintLayout root whose one required child
 * is a CatalogItem. bind looks up that single id and either returns the binding or throws with the
 * id's resource name. inflate inflates the layout and hands the root to bind.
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

import com.qq.ac.android.decoration.view.catalogview.CatalogItem;

import app.res4.LayoutIds;
import app.res4.ViewIds;

public final class DelegateDecorationCatalogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CatalogItem catalogItem;

  private DelegateDecorationCatalogBinding(@NonNull ConstraintLayout rootView,
      @NonNull CatalogItem catalogItem) {
    this.rootView = rootView;
    this.catalogItem = catalogItem;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DelegateDecorationCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DelegateDecorationCatalogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; addView does when attachToParent is true, so parent
    // must then be non-null.
    View root = inflater.inflate(LayoutIds.delegate_decoration_catalog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DelegateDecorationCatalogBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, reaching the throw always means catalog_item was not found, and id
    // holds ViewIds.catalog_item.
    missingId: {
      id = ViewIds.catalog_item;
      CatalogItem catalogItem = ViewBindings.findChildViewById(rootView, id);
      if (catalogItem == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new DelegateDecorationCatalogBinding((ConstraintLayout) rootView, catalogItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
