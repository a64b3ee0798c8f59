/*
 * Gives typed access to the single PAGView of the top tab animation layout. inflate adds the
 * layout's views to the required parent and binds against parent, making the parent the binding's
 * root. bind throws with the resource name of the pag id when no view with that id exists under
 * the root.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.AppResources;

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
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The returned view is ignored because, with parent as root, the inflated views become
    // children of parent, which bind then searches.
    inflater.inflate(AppResources.LayoutIds.layout_top_tab_pag, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutTopTabPagBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = AppResources.id.pag;
      PAGView pag = rootView.findViewById(id);
      if (pag == null) {
        break missingId;
      }

      return new LayoutTopTabPagBinding(rootView, pag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
