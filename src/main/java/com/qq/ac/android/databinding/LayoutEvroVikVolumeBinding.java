/*
 * Binds the layout_read_pay_volume layout by inflating it into a caller's parent and treating that
 * parent as the root, where a single ViewStub with ID view_stub must be found or a
 * NullPointerException naming it is thrown.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

import java.util.Objects;

/**
 * A {@link ViewBinding} for the resource layout {@code com.qq.ac.android:layout/layout_read_pay_volume}.
 */
public final class LayoutEvroVikVolumeBinding implements ViewBinding {

  
  @NonNull
  private final View rootView;

  
  /**
   * The stub stays uninflated until a caller inflates it; this reference does not follow the view
   * that replaces it in the hierarchy.
   */
  @NonNull
  public final ViewStub viewStub;

  private LayoutEvroVikVolumeBinding(  @NonNull View rootView,   @NonNull ViewStub viewStub) {
    this.rootView = rootView;
    this.viewStub = viewStub;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  
  @NonNull
  public static LayoutEvroVikVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // Attaches the layout to parent, so getRoot returns parent rather than a root of the layout's
    // own.
    inflater.inflate(LayoutRes2.layout_read_pay_volume, parent);
    return bind(parent);
  }

  
  @NonNull
  public static LayoutEvroVikVolumeBinding bind(@NonNull View rootView) {
    
    int id;
    missingId: {
      id = ViewIds.view_stub;
      ViewStub viewStub = ViewBindings.findChildViewById(rootView, id);
      if (viewStub == null) {
        break missingId;
      }

      return new LayoutEvroVikVolumeBinding(rootView, viewStub);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
