/*
 * Wraps the tag sort layout, a RelativeLayout holding a cursor view and two tab TextViews, in a
 * typed holder. Both inflate overloads end in bind, and callers can also call bind on a tree they
 * already have. bind finds each child by id once, and the final fields then hold those same view
 * references for the binding's whole lifetime.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class LayoutTagSortViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View cursor;

  @NonNull
  public final TextView tabComment;

  @NonNull
  public final TextView tabPublish;

  private LayoutTagSortViewBinding(@NonNull RelativeLayout rootView, @NonNull View cursor,
      @NonNull TextView tabComment, @NonNull TextView tabPublish) {
    this.rootView = rootView;
    this.cursor = cursor;
    this.tabComment = tabComment;
    this.tabPublish = tabPublish;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTagSortViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTagSortViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, while false holds
    // off attaching so that attachToParent alone decides. When attachToParent is true, parent must
    // not be null, or addView throws.
    View root = inflater.inflate(LayoutRes2.layout_tag_sort_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTagSortViewBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so breaking out of the labelled block reports the
    // first absent view in lookup order: cursor, then tab_comment, then tab_publish.
    int id;
    missingId: {
      id = ViewIds.cursor;
      View cursor = ViewBindings.findChildViewById(rootView, id);
      if (cursor == null) {
        break missingId;
      }

      id = ViewIds.tab_comment;
      TextView tabComment = ViewBindings.findChildViewById(rootView, id);
      if (tabComment == null) {
        break missingId;
      }

      id = ViewIds.tab_publish;
      TextView tabPublish = ViewBindings.findChildViewById(rootView, id);
      if (tabPublish == null) {
        break missingId;
      }

      // Reached only when all three lookups found a view; the cast throws ClassCastException if
      // the root is not a RelativeLayout.
      return new LayoutTagSortViewBinding((RelativeLayout) rootView, cursor, tabComment, tabPublish);
    }
    // getResourceName turns the numeric id back into its resource name so the exception message
    // says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
