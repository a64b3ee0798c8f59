/*
 * Binds the fragment_daily_update layout to a holder of three parts: the root itself, an included
 * error page wrapped in PageErrorIndicatorBinding, and a LoadingCat. inflate builds the tree and
 * hands the root to bind. bind looks up error, then loading, and throws a NullPointerException
 * naming the first id that is absent.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

public final class FragmentDailyUpdateBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  /**
   * Always the same object as the root returned by getRoot, since bind fills it from the root
   * rather than from a lookup.
   */
  @NonNull
  public final ThemeRelativeLayout dailyUpdate;

  @NonNull
  public final PageErrorIndicatorBinding error;

  @NonNull
  public final LoadingCat loading;

  private FragmentDailyUpdateBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeRelativeLayout dailyUpdate, @NonNull PageErrorIndicatorBinding error,
      @NonNull LoadingCat loading) {
    this.rootView = rootView;
    this.dailyUpdate = dailyUpdate;
    this.error = error;
    this.loading = loading;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDailyUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDailyUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(LayoutRes2.fragment_daily_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDailyUpdateBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // The root is taken directly because findChildViewById searches only below rootView and
      // would not find it. This cast comes before any id assignment, so a wrong root type throws
      // ClassCastException rather than the missing-view error.
      ThemeRelativeLayout dailyUpdate = (ThemeRelativeLayout) rootView;

      id = ViewIds.error;
      View error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }
      PageErrorIndicatorBinding binding_error = PageErrorIndicatorBinding.bind(error);

      id = ViewIds.loading;
      LoadingCat loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      return new FragmentDailyUpdateBinding((ThemeRelativeLayout) rootView, dailyUpdate,
          binding_error, loading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
