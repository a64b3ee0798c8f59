/*
 * Holds typed references to the five required child views of the activity_decocation_detail
 * layout, which sit under a ConstraintLayout root. Callers either inflate the layout, which passes
 * the new root to bind, or hand an already inflated root straight to bind. bind resolves each view
 * id in a fixed order. It builds the binding only when all five are found; otherwise it throws,
 * naming the first id it could not find. The references never change once the binding is built.
 */
package com.qq.ac.android.decoration.databinding;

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

import com.qq.ac.android.view.PageStateView;

import app.res4.LayoutIds;
import app.res4.ViewIds;

public final class ActivityDecocationDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView decorationCenter;

  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView title;

  private ActivityDecocationDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back, @NonNull TextView decorationCenter,
      @NonNull PageStateView pageState, @NonNull RecyclerView recycler, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.decorationCenter = decorationCenter;
    this.pageState = pageState;
    this.recycler = recycler;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDecocationDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the root gets no layout params from a parent
    // and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDecocationDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so it can build layout params for the root. Attaching
    // happens only through the explicit addView below, so attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.activity_decocation_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDecocationDetailBinding bind(@NonNull View rootView) {
    // Leaving the block early keeps the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = ViewIds.decoration_center;
      TextView decorationCenter = ViewBindings.findChildViewById(rootView, id);
      if (decorationCenter == null) {
        break missingId;
      }

      id = ViewIds.page_state;
      PageStateView pageState = ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      id = ViewIds.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. A root of another type raises
      // ClassCastException here rather than the missing-view error.
      return new ActivityDecocationDetailBinding((ConstraintLayout) rootView, back,
          decorationCenter, pageState, recycler, title);
    }
    // Only a break reaches this point, and id then holds the id last searched for. For example, if
    // back and decoration_center are found but page_state is not, id is ViewIds.page_state and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
