/*
 * Creates a binding for the view_welrotor_decoration_item layout. Either inflate overload passes
 * the new root to bind, and bind resolves five child views by ID in a fixed order. The first ID
 * not found aborts binding with a NullPointerException naming that ID. Otherwise all five views
 * and the root are stored in final fields.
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
import com.qq.ac.android.view.RoundImageView;

/**
 * Binds view_welrotor_decoration_item. bottomContainer and gradientView are typed only as View, so
 * nothing beyond plain View is assumed for them.
 */
public final class ViewWelrotorDecorationItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomContainer;

  @NonNull
  public final RoundImageView coverImg;

  @NonNull
  public final View gradientView;

  @NonNull
  public final ImageView tagIcon;

  @NonNull
  public final TextView titleTv;

  private ViewWelrotorDecorationItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomContainer, @NonNull RoundImageView coverImg, @NonNull View gradientView,
      @NonNull ImageView tagIcon, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.coverImg = coverImg;
    this.gradientView = gradientView;
    this.tagIcon = tagIcon;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWelrotorDecorationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the caller must add the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWelrotorDecorationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. With attachToParent set, the view is added here, so
    // the binding's root is always the inflated view.
    View root = inflater.inflate(LayoutRes2.view_welrotor_decoration_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWelrotorDecorationItemBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being resolved, so the error path can name it after a break.
    int id;
    // Every null result jumps past the return to the code after this block. The order runs from
    // bottom_container to title_tv, which decides which ID is reported first.
    missingId: {
      id = ViewIds.bottom_container;
      View bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = ViewIds.cover_img;
      RoundImageView coverImg = ViewBindings.findChildViewById(rootView, id);
      if (coverImg == null) {
        break missingId;
      }

      id = ViewIds.gradient_view;
      View gradientView = ViewBindings.findChildViewById(rootView, id);
      if (gradientView == null) {
        break missingId;
      }

      id = ViewIds.tag_icon;
      ImageView tagIcon = ViewBindings.findChildViewById(rootView, id);
      if (tagIcon == null) {
        break missingId;
      }

      id = ViewIds.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when all five lookups return views. The root cast throws ClassCastException
      // if the inflated root is not a ConstraintLayout.
      return new ViewWelrotorDecorationItemBinding((ConstraintLayout) rootView, bottomContainer,
          coverImg, gradientView, tagIcon, titleTv);
    }
    // Turns the numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
