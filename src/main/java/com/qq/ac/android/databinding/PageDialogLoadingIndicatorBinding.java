/*
 * Binds a loading indicator layout whose LinearLayout root is the only bound view, exposed both
 * through getRoot and as dialogLoading. bind performs no child lookups; it checks for null and
 * casts the given view.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.LayoutRes2;

/**
 * A view binding class for the layout LayoutRes2.page_dialog_loading_indicator
 *
 * @see ViewBinding
 */
public final class PageDialogLoadingIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same object as rootView, since bind assigns the root to both.
   */
  @NonNull
  public final LinearLayout dialogLoading;

  private PageDialogLoadingIndicatorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogLoading) {
    this.rootView = rootView;
    this.dialogLoading = dialogLoading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageDialogLoadingIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageDialogLoadingIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(LayoutRes2.page_dialog_loading_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageDialogLoadingIndicatorBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup is done; the root is reused, so a root that is not a LinearLayout fails here
    // with a ClassCastException.
    LinearLayout dialogLoading = (LinearLayout) rootView;

    return new PageDialogLoadingIndicatorBinding((LinearLayout) rootView, dialogLoading);
  }
}
