/*
 * Gives typed access to one tab item's red point view and title text view. inflate adds the item
 * layout's views into the caller's parent and passes that parent to bind, which finds both
 * children by id and builds the holder, throwing if either is absent.
 */
package com.qq.ac.ac_base_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.IdResources;
import app.resources4.LayoutRes2;

import java.util.Objects;

public final class ViewAnimationTabLayoutItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final View redPointView;

  @NonNull
  public final TextView titleTv;

  private ViewAnimationTabLayoutItemBinding(@NonNull View rootView, @NonNull View redPointView,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.redPointView = redPointView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAnimationTabLayoutItemBinding bind(@NonNull View rootView) {
    int id;
    // The red point view is looked up first, so if both views are missing the exception names
    // red_point_view.
    missingId: {
      id = IdResources.red_point_view;
      View redPointView = ViewBindings.findChildViewById(rootView, id);
      if (redPointView == null) {
        break missingId;
      }

      id = IdResources.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new ViewAnimationTabLayoutItemBinding(rootView, redPointView, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ViewAnimationTabLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the views to parent, which is why bind is then run on
    // parent rather than on a returned view; a null parent is stopped by requireNonNull above with
    // the message parent.
    inflater.inflate(LayoutRes2.view_animation_tab_layout_item, parent);
    return bind(parent);
  }
}
