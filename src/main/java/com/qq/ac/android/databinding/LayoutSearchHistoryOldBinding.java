/*
 * Wraps the search-history layout in an object that holds typed references to its views. Either
 * inflate path builds the tree from LayoutRes2.layout_search_history_old and passes its root to
 * bind. bind can also be called directly on a view that already exists. It looks up three required
 * children by ID and stores them with the LinearLayout root in final fields. If any child is
 * absent, no binding is built and a NullPointerException names the first missing ID, checked in
 * the order empty-history text, history layout, list view.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.MyListView;

public final class LayoutSearchHistoryOldBinding implements ViewBinding {
  /**
   * Root of the tree, returned by getRoot. bind casts the view it receives to LinearLayout, so a
   * root of another type fails with ClassCastException before any field is set.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyHistoryText;

  @NonNull
  public final RelativeLayout historyLayout;

  @NonNull
  public final MyListView historyListview;

  private LayoutSearchHistoryOldBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyHistoryText, @NonNull RelativeLayout historyLayout,
      @NonNull MyListView historyListview) {
    this.rootView = rootView;
    this.emptyHistoryText = emptyHistoryText;
    this.historyLayout = historyLayout;
    this.historyListview = historyListview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchHistoryOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchHistoryOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root instead of parent, while parent
    // still supplies layout params. Attaching is then done by hand.
    View root = inflater.inflate(LayoutRes2.layout_search_history_old, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchHistoryOldBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Example: if empty_history_text is found but history_layout is not, id still holds
    // ViewIds.history_layout when the block exits. That name is reported, and history_listview is
    // never searched.
    missingId: {
      id = ViewIds.empty_history_text;
      LinearLayout emptyHistoryText = ViewBindings.findChildViewById(rootView, id);
      if (emptyHistoryText == null) {
        break missingId;
      }

      id = ViewIds.history_layout;
      RelativeLayout historyLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyLayout == null) {
        break missingId;
      }

      id = ViewIds.history_listview;
      MyListView historyListview = ViewBindings.findChildViewById(rootView, id);
      if (historyListview == null) {
        break missingId;
      }

      return new LayoutSearchHistoryOldBinding((LinearLayout) rootView, emptyHistoryText,
          historyLayout, historyListview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
