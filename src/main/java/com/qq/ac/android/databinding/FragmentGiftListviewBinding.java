/*
 * Binds the gift list layout, whose root view is itself a CustomListView, so one object serves
 * both as the root and as listview. Both inflate overloads build the view tree and end in bind,
 * which can also wrap a view that is already inflated.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.CustomListView;

public final class FragmentGiftListviewBinding implements ViewBinding {
  @NonNull
  private final CustomListView rootView;

  @NonNull
  public final CustomListView listview;

  private FragmentGiftListviewBinding(@NonNull CustomListView rootView,
      @NonNull CustomListView listview) {
    this.rootView = rootView;
    this.listview = listview;
  }

  @Override
  @NonNull
  public CustomListView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiftListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGiftListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive the root's layout params
    // from parent without adding it. Attaching is done below, and only on request; then parent
    // must be non-null.
    View root = inflater.inflate(LayoutRes2.fragment_gift_listview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGiftListviewBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so a null argument is rejected here
    // explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the given view is not a CustomListView, because no
    // child lookup is done here.
    CustomListView listview = (CustomListView) rootView;

    return new FragmentGiftListviewBinding((CustomListView) rootView, listview);
  }
}
