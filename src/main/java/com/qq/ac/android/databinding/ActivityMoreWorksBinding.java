/*
 * Binds the more-works layout to a recycler list and a nested error-placeholder binding. bind
 * finds the included placeholder root and wraps it with PlaceholderErrorBinding.bind, then finds
 * the list. If any view is missing, it throws with the name of that view's id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.AppResources;
import com.qq.ac.android.view.PagerRecyclerView;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;

public final class ActivityMoreWorksBinding implements ViewBinding {
  @NonNull
  private final ThemeLinearLayout rootView;

  /**
   * Holds a nested binding object rather than a view, so callers reach the placeholder's own
   * children through its fields.
   */
  @NonNull
  public final PlaceholderErrorBinding pageErro;

  @NonNull
  public final PagerRecyclerView workList;

  private ActivityMoreWorksBinding(@NonNull ThemeLinearLayout rootView,
      @NonNull PlaceholderErrorBinding pageErro, @NonNull PagerRecyclerView workList) {
    this.rootView = rootView;
    this.pageErro = pageErro;
    this.workList = workList;
  }

  @Override
  @NonNull
  public ThemeLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreWorksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreWorksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, parent must be non-null, because addView is then called on it.
    View root = inflater.inflate(AppResources.LayoutIds.activity_more_works, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMoreWorksBinding bind(@NonNull View rootView) {
    // Each lookup breaks out of the block at the first missing view, whose id is then reported.
    int id;
    missingId: {
      id = com.qq.ac.android.AppResources.id.page_erro;
      View pageErro = rootView.findViewById(id);
      if (pageErro == null) {
        break missingId;
      }
      // The nested binding is built as soon as page_erro is found and before work_list is looked
      // up, so any exception it throws propagates before the work_list check.
      PlaceholderErrorBinding binding_pageErro = PlaceholderErrorBinding.bind(pageErro);

      id = com.qq.ac.android.AppResources.id.work_list;
      PagerRecyclerView workList = rootView.findViewById(id);
      if (workList == null) {
        break missingId;
      }

      // The root must be a ThemeLinearLayout, or this cast throws ClassCastException.
      return new ActivityMoreWorksBinding((ThemeLinearLayout) rootView, binding_pageErro, workList);
    }
    // Here id is whichever of page_erro or work_list was being checked when the walk stopped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
