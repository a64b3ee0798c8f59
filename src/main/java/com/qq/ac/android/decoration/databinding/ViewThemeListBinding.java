/*
 * Binds an inflated theme-list layout to typed fields for its ConstraintLayout root, a collapse
 * TextView and a RecyclerView. inflate always delegates to bind, which requires both children to
 * exist and throws naming the first one missing, so callers can use the fields without null
 * checks.
 */
package com.qq.ac.android.decoration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res4.LayoutIds;
import app.res4.ViewIds;

public final class ViewThemeListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView packUp;

  @NonNull
  public final RecyclerView recyclerView;

  private ViewThemeListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView packUp,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.packUp = packUp;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewThemeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewThemeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the root view, not the parent, is returned; attachToParent true with
    // a null parent makes addView throw.
    View root = inflater.inflate(LayoutIds.view_theme_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewThemeListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out of this block with id left at the missing view's id, which the
    // code after the block reports.
    missingId: {
      id = ViewIds.pack_up;
      TextView packUp = ViewBindings.findChildViewById(rootView, id);
      if (packUp == null) {
        break missingId;
      }

      // This lookup is reached only if pack_up was found, so at most one missing id is ever
      // reported.
      id = ViewIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ViewThemeListBinding((ConstraintLayout) rootView, packUp, recyclerView);
    }
    // Resolves the id to its resource name for a readable error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
