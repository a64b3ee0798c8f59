/*
 * Binds the views of one comic-detail layout, whose constraint-layout root holds a title text and
 * a SameSeriesView. inflate builds the view tree and hands it to bind. bind looks up each required
 * child by id, then either returns a binding holding them or throws naming the first absent id.
 * All fields are final and set once, so a binding refers to a single inflated tree.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.uistandard.covergrid.SameSeriesView;

public final class ComicDetailSameNameSeriesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemSameNameSeries;

  @NonNull
  public final TextView nameSeriesTitle;

  @NonNull
  public final SameSeriesView sameSeriesView;

  private ComicDetailSameNameSeriesBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemSameNameSeries, @NonNull TextView nameSeriesTitle,
      @NonNull SameSeriesView sameSeriesView) {
    this.rootView = rootView;
    // itemSameNameSeries comes from the same cast root that bind passes as rootView, so this field
    // and the root are one view object.
    this.itemSameNameSeries = itemSameNameSeries;
    this.nameSeriesTitle = nameSeriesTitle;
    this.sameSeriesView = sameSeriesView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicDetailSameNameSeriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicDetailSameNameSeriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters from it, while attaching is
    // done by hand below; attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.comic_detail_same_name_series, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicDetailSameNameSeriesBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException rather than the missing-view message.
    ConstraintLayout itemSameNameSeries = (ConstraintLayout) rootView;

    int id;
    // Each lookup stores its id before checking the result, and a null breaks out of this block
    // with id still naming that view, so the message reports the first missing child in lookup
    // order.
    missingId: {
      id = ViewIds.name_series_title;
      TextView nameSeriesTitle = ViewBindings.findChildViewById(rootView, id);
      if (nameSeriesTitle == null) {
        break missingId;
      }

      id = ViewIds.same_series_view;
      SameSeriesView sameSeriesView = ViewBindings.findChildViewById(rootView, id);
      if (sameSeriesView == null) {
        break missingId;
      }

      return new ComicDetailSameNameSeriesBinding((ConstraintLayout) rootView,
          itemSameNameSeries, nameSeriesTitle, sameSeriesView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
