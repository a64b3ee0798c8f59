/*
 * Binds the loading_cat layout, whose root view is itself a LoadingCat with no named children to
 * look up. bind only checks and casts the root, so both fields refer to the same view object.
 */
package com.qq.ac.ac_base_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.view.LoadingCat;

import app.resources4.LayoutRes2;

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
    View root = inflater.inflate(LayoutRes2.loading_cat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingCatBinding bind(@NonNull View rootView) {
    // With no lookups that can fail, a null root is the only case reported here, with the
    // parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Fails with a ClassCastException if the view passed in is not a LoadingCat.
    LoadingCat loadingCat = (LoadingCat) rootView;

    // Both arguments are the same reference, so getRoot() == loadingCat always holds for a bound
    // instance.
    return new LoadingCatBinding((LoadingCat) rootView, loadingCat);
  }
}
