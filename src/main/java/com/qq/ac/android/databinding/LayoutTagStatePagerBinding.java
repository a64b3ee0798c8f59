/*
 * Binds a layout whose root is itself a PageStateView, so bind searches for no children. The root
 * field and statePage refer to the same view object. inflate inflates and then binds, and bind
 * casts the given view directly.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.PageStateView;

public final class LayoutTagStatePagerBinding implements ViewBinding {
  @NonNull
  private final PageStateView rootView;

  @NonNull
  public final PageStateView statePage;

  private LayoutTagStatePagerBinding(@NonNull PageStateView rootView,
      @NonNull PageStateView statePage) {
    this.rootView = rootView;
    this.statePage = statePage;
  }

  @Override
  @NonNull
  public PageStateView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTagStatePagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTagStatePagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here; the view is attached only when attachToParent is
    // true, and then parent must be non-null or addView throws.
    View root = inflater.inflate(LayoutRes2.layout_tag_state_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTagStatePagerBinding bind(@NonNull View rootView) {
    // The explicit check fails fast with the message rootView, because the non-null annotation is
    // not enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException when the view is not a PageStateView. There is no missing-id path,
    // since nothing is looked up by id.
    PageStateView statePage = (PageStateView) rootView;

    return new LayoutTagStatePagerBinding((PageStateView) rootView, statePage);
  }
}
