/*
 * Binds a layout with a ConstraintLayout root, a RecyclerView and an empty-state group made of a
 * container, an image and a text, each exposed as a typed final field. inflate creates the tree
 * and passes it to bind, which resolves the four IDs in order and either returns a complete
 * binding or throws naming the first ID it could not find. The binding only holds references; it
 * decides nothing about which views are shown.
 */
package com.qq.ac.ac.tuiacbase.databinding;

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

import app.resource.color.ViewIds;
import app.resource.color.LayoutIds;

public final class TuiClosenessTotalRankLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView tuiClosenessRankEmptyImage;

  /**
   * The empty-state views are bound alongside the recycler; this class only holds them and sets no
   * visibility.
   */
  @NonNull
  public final ConstraintLayout tuiClosenessRankEmptyLayout;

  @NonNull
  public final TextView tuiClosenessRankEmptyText;

  @NonNull
  public final RecyclerView tuiClosenessRankRecycler;

  private TuiClosenessTotalRankLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView tuiClosenessRankEmptyImage,
      @NonNull ConstraintLayout tuiClosenessRankEmptyLayout,
      @NonNull TextView tuiClosenessRankEmptyText,
      @NonNull RecyclerView tuiClosenessRankRecycler) {
    this.rootView = rootView;
    this.tuiClosenessRankEmptyImage = tuiClosenessRankEmptyImage;
    this.tuiClosenessRankEmptyLayout = tuiClosenessRankEmptyLayout;
    this.tuiClosenessRankEmptyText = tuiClosenessRankEmptyText;
    this.tuiClosenessRankRecycler = tuiClosenessRankRecycler;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuiClosenessTotalRankLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuiClosenessTotalRankLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that addView below attaches the root only once. parent must be
    // non-null if attachToParent is true.
    View root = inflater.inflate(LayoutIds.tui_closeness_total_rank_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuiClosenessTotalRankLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The order of the lookups decides which ID the error reports. If both the empty text and the
    // recycler are missing, id stops at the text's ID, because the break happens before the
    // recycler lookup.
    missingId: {
      id = ViewIds.tui_closeness_rank_empty_image;
      ImageView tuiClosenessRankEmptyImage = ViewBindings.findChildViewById(rootView, id);
      if (tuiClosenessRankEmptyImage == null) {
        break missingId;
      }

      id = ViewIds.tui_closeness_rank_empty_layout;
      ConstraintLayout tuiClosenessRankEmptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (tuiClosenessRankEmptyLayout == null) {
        break missingId;
      }

      id = ViewIds.tui_closeness_rank_empty_text;
      TextView tuiClosenessRankEmptyText = ViewBindings.findChildViewById(rootView, id);
      if (tuiClosenessRankEmptyText == null) {
        break missingId;
      }

      id = ViewIds.tui_closeness_rank_recycler;
      RecyclerView tuiClosenessRankRecycler = ViewBindings.findChildViewById(rootView, id);
      if (tuiClosenessRankRecycler == null) {
        break missingId;
      }

      // Runs only after all four lookups succeed. The root cast then throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new TuiClosenessTotalRankLayoutBinding((ConstraintLayout) rootView,
          tuiClosenessRankEmptyImage, tuiClosenessRankEmptyLayout, tuiClosenessRankEmptyText,
          tuiClosenessRankRecycler);
    }
    // Resolves the failing numeric ID to its resource name, so the exception message says which
    // view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
