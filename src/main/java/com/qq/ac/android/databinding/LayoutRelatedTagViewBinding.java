/*
 * Wraps an inflated related-tag layout and exposes its children as typed final fields. The root is
 * a ConstraintLayout holding fold and unfold horizontal scroll rows, their message rows, a title,
 * an arrow and a shadow image. Both inflate overloads funnel into bind. bind looks up the seven
 * children in a fixed order and either builds the binding or throws a NullPointerException naming
 * the first child it could not find.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class LayoutRelatedTagViewBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HorizontalScrollView foldLayout;

  @NonNull
  public final LinearLayout foldMsgLayout;

  @NonNull
  public final ImageView relatedArrow;

  @NonNull
  public final TextView relatedTitle;

  @NonNull
  public final ImageView shadow;

  @NonNull
  public final HorizontalScrollView unfoldLayout;

  @NonNull
  public final LinearLayout unfoldMsgLayout;

  private LayoutRelatedTagViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull HorizontalScrollView foldLayout, @NonNull LinearLayout foldMsgLayout,
      @NonNull ImageView relatedArrow, @NonNull TextView relatedTitle, @NonNull ImageView shadow,
      @NonNull HorizontalScrollView unfoldLayout, @NonNull LinearLayout unfoldMsgLayout) {
    this.rootView = rootView;
    this.foldLayout = foldLayout;
    this.foldMsgLayout = foldMsgLayout;
    this.relatedArrow = relatedArrow;
    this.relatedTitle = relatedTitle;
    this.shadow = shadow;
    this.unfoldLayout = unfoldLayout;
    this.unfoldMsgLayout = unfoldMsgLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRelatedTagViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the layout's root attributes are not turned into LayoutParams, and the
    // caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRelatedTagViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching LayoutParams. Attaching happens
    // solely in the addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(LayoutRes2.layout_related_tag_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRelatedTagViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up ID so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labeled block and skips the return, so control falls to
    // the error code below.
    missingId: {
      id = ViewIds.fold_layout;
      // Lookups run in this order, so only the first absent child is reported: if both fold_layout
      // and shadow are missing, the message names fold_layout.
      HorizontalScrollView foldLayout = ViewBindings.findChildViewById(rootView, id);
      if (foldLayout == null) {
        break missingId;
      }

      id = ViewIds.fold_msg_layout;
      LinearLayout foldMsgLayout = ViewBindings.findChildViewById(rootView, id);
      if (foldMsgLayout == null) {
        break missingId;
      }

      id = ViewIds.related_arrow;
      ImageView relatedArrow = ViewBindings.findChildViewById(rootView, id);
      if (relatedArrow == null) {
        break missingId;
      }

      id = ViewIds.related_title;
      TextView relatedTitle = ViewBindings.findChildViewById(rootView, id);
      if (relatedTitle == null) {
        break missingId;
      }

      id = ViewIds.shadow;
      ImageView shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = ViewIds.unfold_layout;
      HorizontalScrollView unfoldLayout = ViewBindings.findChildViewById(rootView, id);
      if (unfoldLayout == null) {
        break missingId;
      }

      id = ViewIds.unfold_msg_layout;
      LinearLayout unfoldMsgLayout = ViewBindings.findChildViewById(rootView, id);
      if (unfoldMsgLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException instead.
      return new LayoutRelatedTagViewBinding((ConstraintLayout) rootView, foldLayout, foldMsgLayout,
          relatedArrow, relatedTitle, shadow, unfoldLayout, unfoldMsgLayout);
    }
    // getResourceName turns the numeric ID into its package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
