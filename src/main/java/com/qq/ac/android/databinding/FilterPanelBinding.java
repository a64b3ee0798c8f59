/*
 * Binds the filter panel layout: a RelativeLayout root holding a title TextView and a
 * RecyclerView. inflate builds the tree from LayoutRes2.filter_panel and passes its root to bind.
 * bind checks both children in order and throws a NullPointerException naming the first one
 * missing.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class FilterPanelBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView filterPanelTitle;

  @NonNull
  public final RecyclerView recyclerView;

  private FilterPanelBinding(@NonNull RelativeLayout rootView, @NonNull TextView filterPanelTitle,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.filterPanelTitle = filterPanelTitle;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout params. Attaching, when requested,
    // happens below and requires parent to be non-null.
    View root = inflater.inflate(LayoutRes2.filter_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterPanelBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    missingId: {
      id = ViewIds.filter_panel_title;
      TextView filterPanelTitle = ViewBindings.findChildViewById(rootView, id);
      if (filterPanelTitle == null) {
        break missingId;
      }

      id = ViewIds.recyclerView;
      // The title is checked first, so a layout missing both views reports filter_panel_title.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new FilterPanelBinding((RelativeLayout) rootView, filterPanelTitle, recyclerView);
    }
    // Reached only through a break, with id set to the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
