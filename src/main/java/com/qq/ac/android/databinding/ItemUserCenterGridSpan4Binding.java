/*
 * Wraps the span-4 grid item layout, whose root is itself the RecyclerView exposed as tools, so
 * getRoot and tools return the same object. inflate creates the view and bind wraps it without any
 * child lookup, so it has no missing-id path.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.LayoutRes2;

import java.util.Objects;

public final class ItemUserCenterGridSpan4Binding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView tools;

  private ItemUserCenterGridSpan4Binding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView tools) {
    this.rootView = rootView;
    this.tools = tools;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserCenterGridSpan4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserCenterGridSpan4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching by hand keeps inflate returning the
    // RecyclerView itself rather than the parent.
    View root = inflater.inflate(LayoutRes2.item_user_center_grid_span4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserCenterGridSpan4Binding bind(@NonNull View rootView) {
    // A null view fails here with the message "rootView"; a non-null view that is not a
    // RecyclerView fails at the cast below with ClassCastException.
    Objects.requireNonNull(rootView, "rootView");

    RecyclerView tools = (RecyclerView) rootView;

    return new ItemUserCenterGridSpan4Binding((RecyclerView) rootView, tools);
  }
}
