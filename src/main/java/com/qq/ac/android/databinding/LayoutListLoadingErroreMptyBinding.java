/*
 * Gives typed access to a themed list-state layout that holds separate loading, error and empty
 * containers, a progress bar, an empty-message text and a transparent overlay view. inflate
 * expands the layout and optionally attaches it. bind then finds all six children in a fixed order
 * and either builds the binding or throws, naming the first child it could not find. Each field is
 * final, so a binding always refers to the view tree it was built from.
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

import com.qq.ac.android.LayoutIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.SimpleProgressBar;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T17TextView;

/**
 * A view binding class for the {@code R.layout.layout_list_loading_errore_mpty} view.
 */
public final class LayoutListLoadingErroreMptyBinding implements ViewBinding {
  /**
   * Typed as the themed layout so that getRoot hands callers the concrete root class without a
   * cast.
   */
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final LinearLayout empty;

  @NonNull
  public final T17TextView emptyTx;

  @NonNull
  public final LinearLayout error;

  @NonNull
  public final LinearLayout loading;

  @NonNull
  public final SimpleProgressBar progress;

  @NonNull
  public final View transparentView;

  private LayoutListLoadingErroreMptyBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull LinearLayout empty, @NonNull T17TextView emptyTx, @NonNull LinearLayout error,
      @NonNull LinearLayout loading, @NonNull SimpleProgressBar progress,
      @NonNull View transparentView) {
    this.rootView = rootView;
    this.empty = empty;
    this.emptyTx = emptyTx;
    this.error = error;
    this.loading = loading;
    this.progress = progress;
    this.transparentView = transparentView;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutListLoadingErroreMptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutListLoadingErroreMptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches below. This keeps the returned root as the layout itself even
    // when a parent is given.
    View root = inflater.inflate(LayoutIds.layout_list_loading_errore_mpty, parent, false);
    // Requires a non-null parent when true. With the one-argument overload this branch never runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutListLoadingErroreMptyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order empty, empty_tx, error, loading, progress, transparent_view. If
    // both error and loading are absent, only error is reported, because the first break ends the
    // search.
    missingId: {
      id = ViewIds.empty;
      // findChildViewById is generic, so its result is cast to the declared type when assigned. A
      // view with this ID but a different class fails with a ClassCastException, not the
      // missing-view exception.
      LinearLayout empty = ViewBindings.findChildViewById(rootView, id);
      if (empty == null) {
        break missingId;
      }

      id = ViewIds.empty_tx;
      T17TextView emptyTx = ViewBindings.findChildViewById(rootView, id);
      if (emptyTx == null) {
        break missingId;
      }

      id = ViewIds.error;
      LinearLayout error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = ViewIds.loading;
      LinearLayout loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = ViewIds.progress;
      SimpleProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.transparent_view;
      View transparentView = ViewBindings.findChildViewById(rootView, id);
      if (transparentView == null) {
        break missingId;
      }

      // Runs only after every lookup has returned non-null. The root cast fails if the layout root
      // is not a ThemeRelativeLayout.
      return new LayoutListLoadingErroreMptyBinding((ThemeRelativeLayout) rootView, empty, emptyTx,
          error, loading, progress, transparentView);
    }
    // Reads the resource name of whichever ID was set last before the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
