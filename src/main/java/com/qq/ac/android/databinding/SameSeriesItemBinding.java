/*
 * Wraps the same-series item layout, whose root is a ConstraintLayout, in a holder of typed
 * references to its eight child views. Callers either inflate the layout through an inflate method
 * or pass an already-inflated root to bind. Both paths end in bind, which looks up each child by
 * id before building the holder. A missing child stops construction with an exception naming that
 * child's resource.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;

public final class SameSeriesItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView cover;

  @NonNull
  public final TextView desc;

  @NonNull
  public final RelativeLayout descFrame;

  @NonNull
  public final ImageView exclusiveIcon;

  @NonNull
  public final ImageView play;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView type;

  /**
   * Only bind calls this, after every lookup has succeeded, so no field is ever null.
   */
  private SameSeriesItemBinding(@NonNull ConstraintLayout rootView, @NonNull RoundImageView cover,
      @NonNull TextView desc, @NonNull RelativeLayout descFrame, @NonNull ImageView exclusiveIcon,
      @NonNull ImageView play, @NonNull TextView tag, @NonNull TextView title,
      @NonNull TextView type) {
    this.rootView = rootView;
    this.cover = cover;
    this.desc = desc;
    this.descFrame = descFrame;
    this.exclusiveIcon = exclusiveIcon;
    this.play = play;
    this.tag = tag;
    this.title = title;
    this.type = type;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SameSeriesItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the parent's layout params are not applied and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SameSeriesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so its layout params apply, but attaching is done by hand, so root
    // stays the inflated view and not the parent. When attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(LayoutRes2.same_series_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SameSeriesItemBinding bind(@NonNull View rootView) {
    // Look up each required child view; on the first missing one, report its resource name.
    int id;
    // Each step stores its id before the lookup, so a break leaves id on the view that was
    // missing. For example, if cover and desc are found but descFrame is not, the message names
    // desc_frame.
    missingId: {
      id = ViewIds.cover;
      RoundImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.desc_frame;
      RelativeLayout descFrame = ViewBindings.findChildViewById(rootView, id);
      if (descFrame == null) {
        break missingId;
      }

      id = ViewIds.exclusive_icon;
      ImageView exclusiveIcon = ViewBindings.findChildViewById(rootView, id);
      if (exclusiveIcon == null) {
        break missingId;
      }

      id = ViewIds.play;
      ImageView play = ViewBindings.findChildViewById(rootView, id);
      if (play == null) {
        break missingId;
      }

      id = ViewIds.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new SameSeriesItemBinding((ConstraintLayout) rootView, cover, desc, descFrame,
          exclusiveIcon, play, tag, title, type);
    }
    // This is reached only through a break out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
