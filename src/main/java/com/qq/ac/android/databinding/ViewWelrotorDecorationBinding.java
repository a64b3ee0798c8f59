/*
 * Creates a binding for the view_welrotor_decoration layout. Both inflate overloads finish in
 * bind, which looks up six child views by ID and stores them, with the root, in final fields set
 * once by the private constructor. If the layout lacks a required ID, creation fails at once with
 * a NullPointerException that names the ID.
 */
package com.qq.ac.android.databinding;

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

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.uistandard.covergrid.OperationBtnView;
import com.qq.ac.android.view.uistandard.custom.welrotor.WelroTorScrollBar;

/**
 * Holds the views of view_welrotor_decoration. Every field is non-null once bind returns, so callers
 * need no null checks.
 */
public final class ViewWelrotorDecorationBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout. Callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundImageView bgImage;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final OperationBtnView operationView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final WelroTorScrollBar scrollerView;

  @NonNull
  public final TextView title;

  private ViewWelrotorDecorationBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView bgImage, @NonNull TextView descTv,
      @NonNull OperationBtnView operationView, @NonNull RecyclerView recyclerView,
      @NonNull WelroTorScrollBar scrollerView, @NonNull TextView title) {
    this.rootView = rootView;
    this.bgImage = bgImage;
    this.descTv = descTv;
    this.operationView = operationView;
    this.recyclerView = recyclerView;
    this.scrollerView = scrollerView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWelrotorDecorationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout parameters are not built from any parent, and the root
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWelrotorDecorationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The call always passes false, so the inflater never attaches the view itself. The parent
    // only supplies layout params, and attaching is done by hand below. Because of that, the
    // returned root is the inflated view and not the parent.
    View root = inflater.inflate(LayoutRes2.view_welrotor_decoration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWelrotorDecorationBinding bind(@NonNull View rootView) {
    // Holds the ID looked up most recently. When a lookup fails, this is the ID named in the
    // exception.
    int id;
    // A failed lookup breaks out of this block to the error path. Only a run that finds all six
    // views reaches the return. Lookups run in a fixed order, so when several IDs are missing,
    // only the first is reported. For example, if desc_tv and title are both absent, the message
    // names desc_tv.
    missingId: {
      id = ViewIds.bg_image;
      RoundImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = ViewIds.desc_tv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = ViewIds.operation_view;
      OperationBtnView operationView = ViewBindings.findChildViewById(rootView, id);
      if (operationView == null) {
        break missingId;
      }

      id = ViewIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.scroller_view;
      WelroTorScrollBar scrollerView = ViewBindings.findChildViewById(rootView, id);
      if (scrollerView == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast runs only after every child lookup succeeds. It throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ViewWelrotorDecorationBinding((ConstraintLayout) rootView, bgImage, descTv,
          operationView, recyclerView, scrollerView, title);
    }
    // getResourceName returns the full package:type/entry name, so the message names the ID
    // instead of showing its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
