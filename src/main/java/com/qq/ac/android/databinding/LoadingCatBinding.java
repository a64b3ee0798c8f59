/*
 * Binds a layout whose root is itself a LoadingCat, so bind does no child lookups and only checks
 * and casts the view it is given. The root and the loadingCat field point to that one view, so
 * getRoot and loadingCat give the same object.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.LoadingCat;

public final class LoadingCatBinding implements ViewBinding {
  @NonNull
  private final LoadingCat rootView;

  @NonNull
  public final LoadingCat loadingCat;

  private LoadingCatBinding(@NonNull LoadingCat rootView, @NonNull LoadingCat loadingCat) {
    this.rootView = rootView;
    this.loadingCat = loadingCat;
  }

  @Override
  @NonNull
  public LoadingCat getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingCatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingCatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams because attachToRoot is false. A true attachToParent
    // needs a non-null parent for the addView below.
    View root = inflater.inflate(LayoutRes2.loading_cat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingCatBinding bind(@NonNull View rootView) {
    // With no id lookups there is no missing-view path, so null is the only case reported by name.
    // A view of any other type fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LoadingCat loadingCat = (LoadingCat) rootView;

    return new LoadingCatBinding((LoadingCat) rootView, loadingCat);
  }
}
