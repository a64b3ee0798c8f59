/*
 * Binds a layout whose ConstraintLayout root holds a single RecyclerView, exposing it as a typed
 * field. inflate builds the tree and delegates to bind, which performs the one lookup and throws
 * if it fails.
 */
package com.qq.ac.ac.tuiacbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.color.ViewIds;
import app.resource.color.LayoutIds;

public final class TuiClosenessGiftLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView tuiGiftRecycler;

  private TuiClosenessGiftLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView tuiGiftRecycler) {
    this.rootView = rootView;
    this.tuiGiftRecycler = tuiGiftRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuiClosenessGiftLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuiClosenessGiftLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params, and attachment is done only by the addView call
    // below. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.tui_closeness_gift_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuiClosenessGiftLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, a break always leaves id at tui_gift_recycler, so that is the only
      // name the error can report.
      id = ViewIds.tui_gift_recycler;
      RecyclerView tuiGiftRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftRecycler == null) {
        break missingId;
      }

      // Reached only when the recycler was found. The root must still be a ConstraintLayout, or
      // the cast throws.
      return new TuiClosenessGiftLayoutBinding((ConstraintLayout) rootView, tuiGiftRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
