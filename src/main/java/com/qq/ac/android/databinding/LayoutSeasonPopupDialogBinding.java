/*
 * Binds the season popup dialog layout, whose root is a ConstraintLayout, to eight child views.
 * They are an action button text, a close image, two background images, a description, a
 * RecyclerView, a view named shape and a title level text. inflate creates the tree and bind
 * resolves the children by id, one after another. A binding is returned only when all eight exist,
 * and the first missing one aborts the build with an exception that names its id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class LayoutSeasonPopupDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionBtn;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView contentBg;

  @NonNull
  public final TextView description;

  /**
   * Typed as RecyclerView, so the view under recycle_view must be one, or its assignment in bind
   * fails the cast.
   */
  @NonNull
  public final RecyclerView recycleView;

  /**
   * Declared as plain View, so any view class under the shape id satisfies its lookup.
   */
  @NonNull
  public final View shape;

  @NonNull
  public final ImageView titleBg;

  @NonNull
  public final TextView titleLevel;

  private LayoutSeasonPopupDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionBtn, @NonNull ImageView close, @NonNull ImageView contentBg,
      @NonNull TextView description, @NonNull RecyclerView recycleView, @NonNull View shape,
      @NonNull ImageView titleBg, @NonNull TextView titleLevel) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.close = close;
    this.contentBg = contentBg;
    this.description = description;
    this.recycleView = recycleView;
    this.shape = shape;
    this.titleBg = titleBg;
    this.titleLevel = titleLevel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSeasonPopupDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSeasonPopupDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created with parent for layout params but is not attached by the inflater. It is
    // added only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(LayoutRes2.layout_season_popup_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSeasonPopupDialogBinding bind(@NonNull View rootView) {
    int id;
    // The eight lookups share one id variable, and each overwrites it just before searching. For
    // example, if action_btn is found but close is not, the break leaves id as close and contentBg
    // onward are never searched.
    missingId: {
      id = ViewIds.action_btn;
      TextView actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = ViewIds.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = ViewIds.content_bg;
      ImageView contentBg = ViewBindings.findChildViewById(rootView, id);
      if (contentBg == null) {
        break missingId;
      }

      id = ViewIds.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ViewIds.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = ViewIds.shape;
      View shape = ViewBindings.findChildViewById(rootView, id);
      if (shape == null) {
        break missingId;
      }

      id = ViewIds.title_bg;
      ImageView titleBg = ViewBindings.findChildViewById(rootView, id);
      if (titleBg == null) {
        break missingId;
      }

      id = ViewIds.title_level;
      TextView titleLevel = ViewBindings.findChildViewById(rootView, id);
      if (titleLevel == null) {
        break missingId;
      }

      // This is reached only when every lookup succeeded. The cast assumes the layout root is a
      // ConstraintLayout.
      return new LayoutSeasonPopupDialogBinding((ConstraintLayout) rootView, actionBtn, close,
          contentBg, description, recycleView, shape, titleBg, titleLevel);
    }
    // Converts the last attempted id into its resource name so the thrown message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
