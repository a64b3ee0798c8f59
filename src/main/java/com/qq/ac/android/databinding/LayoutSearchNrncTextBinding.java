/*
 * Binds the text-tag layout: a LinearLayout root holding a FilterFlowLayout and a T13TextView
 * title. Both inflate overloads build the tree from LayoutRes2.layout_search_nrnc_text and pass it
 * to bind. bind resolves hot_listview, then title, and returns a binding only if both are present.
 * Otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.FilterFlowLayout;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class LayoutSearchNrncTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Despite its name, this field is typed as a FilterFlowLayout, because that is the class the
   * lookup in bind assigns to it.
   */
  @NonNull
  public final FilterFlowLayout hotListview;

  @NonNull
  public final T13TextView title;

  private LayoutSearchNrncTextBinding(@NonNull LinearLayout rootView,
      @NonNull FilterFlowLayout hotListview, @NonNull T13TextView title) {
    this.rootView = rootView;
    this.hotListview = hotListview;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSearchNrncTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSearchNrncTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the layout root. When attachToParent is true, parent must not
    // be null for the addView call.
    View root = inflater.inflate(LayoutRes2.layout_search_nrnc_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSearchNrncTextBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing view.
    int id;
    // Example: if hot_listview is absent, the block exits at once with id equal to
    // ViewIds.hot_listview, and title is never looked up.
    missingId: {
      id = ViewIds.hot_listview;
      FilterFlowLayout hotListview = ViewBindings.findChildViewById(rootView, id);
      if (hotListview == null) {
        break missingId;
      }

      id = ViewIds.title;
      T13TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after both children resolve. A root of another type
      // throws ClassCastException instead of the missing-view message.
      return new LayoutSearchNrncTextBinding((LinearLayout) rootView, hotListview, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
