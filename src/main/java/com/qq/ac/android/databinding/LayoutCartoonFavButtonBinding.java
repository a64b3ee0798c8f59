/*
 * Binds the layout_cartoon_fav_button layout, a ConstraintLayout root holding a heart image and a
 * title text. inflate builds it from the layout resource, and bind looks up both children before
 * it constructs the binding, throwing if either is missing.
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

public final class LayoutCartoonFavButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView heart;

  @NonNull
  public final TextView title;

  private LayoutCartoonFavButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView heart, @NonNull TextView title) {
    this.rootView = rootView;
    this.heart = heart;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCartoonFavButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload for a detached root that has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCartoonFavButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent by hand afterwards, so attachToParent true with a null parent
    // fails in addView.
    View root = inflater.inflate(LayoutRes2.layout_cartoon_fav_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCartoonFavButtonBinding bind(@NonNull View rootView) {
    // Stops at the first required child that is missing and reports its resource name.
    int id;
    missingId: {
      // heart is checked first, so if both children are missing the exception names heart.
      id = ViewIds.heart;
      ImageView heart = ViewBindings.findChildViewById(rootView, id);
      if (heart == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast comes after both lookups, so a missing child is reported before a wrong root
      // type.
      return new LayoutCartoonFavButtonBinding((ConstraintLayout) rootView, heart, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
