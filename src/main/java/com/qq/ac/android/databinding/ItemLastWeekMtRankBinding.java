/*
 * Holds direct references to the three required child views of one inflated row layout, so callers
 * read fields instead of repeating view lookups. Both inflate overloads pass the new view to bind.
 * bind resolves each child by ID in a fixed order. It then either builds the holder or throws,
 * naming the first ID it could not find. All fields are final, so the holder never changes after
 * construction.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.uistandard.covergrid.VerticalList;
import com.qq.ac.android.view.uistandard.text.T11TextView;

public final class ItemLastWeekMtRankBinding implements ViewBinding {
  /**
   * The top view of the layout. bind casts it to RelativeLayout, so a layout whose top element has
   * another type fails with a ClassCastException rather than the missing-view error.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final VerticalList item;

  @NonNull
  public final T11TextView popularity;

  @NonNull
  public final RelativeLayout popularityContainer;

  private ItemLastWeekMtRankBinding(@NonNull RelativeLayout rootView, @NonNull VerticalList item,
      @NonNull T11TextView popularity, @NonNull RelativeLayout popularityContainer) {
    this.rootView = rootView;
    this.item = item;
    this.popularity = popularity;
    this.popularityContainer = popularityContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLastWeekMtRankBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLastWeekMtRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // left to the next step. A null parent with attachToParent true therefore fails at addView.
    View root = inflater.inflate(LayoutRes2.item_last_week_mt_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLastWeekMtRankBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so that, after a break, it still holds the ID of the view that
    // was not found.
    missingId: {
      id = ViewIds.item;
      VerticalList item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = ViewIds.popularity;
      T11TextView popularity = ViewBindings.findChildViewById(rootView, id);
      if (popularity == null) {
        break missingId;
      }

      id = ViewIds.popularity_container;
      RelativeLayout popularityContainer = ViewBindings.findChildViewById(rootView, id);
      if (popularityContainer == null) {
        break missingId;
      }

      return new ItemLastWeekMtRankBinding((RelativeLayout) rootView, item, popularity,
          popularityContainer);
    }
    // For example, if the popularity view is absent, the item lookup succeeds, id becomes
    // ViewIds.popularity, the null result breaks here, and the message ends with that ID's full
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
