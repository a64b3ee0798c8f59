/*
 * Wraps the item_user_center_displaynone layout, which has no bound child views, so the binding
 * holds only its root ConstraintLayout.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.LayoutRes2;

public final class ItemUserCenterDisplaynoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemUserCenterDisplaynoneBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserCenterDisplaynoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserCenterDisplaynoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.item_user_center_displaynone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * There are no ids to check here; the only failures are a null rootView, reported by the
   * explicit NullPointerException, and a root that is not a ConstraintLayout, which fails at the
   * cast.
   */
  @NonNull
  public static ItemUserCenterDisplaynoneBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemUserCenterDisplaynoneBinding((ConstraintLayout) rootView);
  }
}
