/*
 * Binds the search history layout, a LinearLayout root with a TextView button and an inner
 * LinearLayout for search keys. inflate builds and optionally attaches the tree. bind then looks
 * up button and search_key_layout in that order and returns the binding, or throws a
 * NullPointerException naming the first ID not found.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class LayoutSearchHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView button;

  @NonNull
  public final LinearLayout searchKeyLayout;

  private LayoutSearchHistoryBinding(@NonNull LinearLayout rootView, @NonNull TextView button,
      @NonNull LinearLayout searchKeyLayout) {
    this.rootView = rootView;
    this.button = button;
    this.searchKeyLayout = searchKeyLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the addView below attaches the root and needs a
    // non-null parent.
    View root = inflater.inflate(LayoutRes2.layout_search_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchHistoryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up ID so a missing view can be reported by name.
    int id;
    // A break here skips the return and reaches the error code, with id set to the failed lookup.
    missingId: {
      id = ViewIds.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.search_key_layout;
      // This ID also names the root's own type, but only views below the root are searched for it.
      LinearLayout searchKeyLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchKeyLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a root of another type fails with a
      // ClassCastException after both lookups pass.
      return new LayoutSearchHistoryBinding((LinearLayout) rootView, button, searchKeyLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
