/*
 * Binds one tab item from the view_animation_tab_layout_item layout: a red point view and a title
 * text view under a RelativeLayout root. inflate creates the item, and bind requires both children
 * and throws for the first missing one.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.AppResources;

public final class ViewAnimationTabLayoutItemBinding implements ViewBinding {
  /**
   * The item's root; bind requires it to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as a plain View, since only its ID is required and not a subclass.
   */
  @NonNull
  public final View redPointView;

  @NonNull
  public final TextView titleTv;

  private ViewAnimationTabLayoutItemBinding(@NonNull RelativeLayout rootView,
      @NonNull View redPointView, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.redPointView = redPointView;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Creates a detached item with no parent layout params.
   */
  @NonNull
  public static ViewAnimationTabLayoutItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null for addView. Otherwise parent only
   * supplies layout params.
   */
  @NonNull
  public static ViewAnimationTabLayoutItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so it returns the item root, which is what bind
    // expects.
    View root = inflater.inflate(AppResources.LayoutIds.view_animation_tab_layout_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up red_point_view first, then title_tv.
   */
  @NonNull
  public static ViewAnimationTabLayoutItemBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the constructor and goes straight to the exception.
    missingId: {
      id = AppResources.id.red_point_view;
      View redPointView = rootView.findViewById(id);
      if (redPointView == null) {
        break missingId;
      }

      id = AppResources.id.title_tv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a
      // RelativeLayout.
      return new ViewAnimationTabLayoutItemBinding((RelativeLayout) rootView, redPointView, titleTv);
    }
    // A missing red_point_view stops the lookups, so title_tv is not checked. The message names
    // whichever ID id holds at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
