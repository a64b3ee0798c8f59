/*
 * Wraps the root of the item_user_center_dynamic layout, which has no child views bound by ID. The
 * binding carries only the ConstraintLayout root. The inflate overloads build that root and bind
 * casts it.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.AppResources;

public final class ItemUserCenterDynamicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ItemUserCenterDynamicBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserCenterDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserCenterDynamicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's root itself; attachToParent true with a null parent
    // throws at addView.
    View root = inflater.inflate(AppResources.LayoutIds.item_user_center_dynamic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserCenterDynamicBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only validation; a non-null root of the wrong
    // type fails at the cast with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemUserCenterDynamicBinding((ConstraintLayout) rootView);
  }
}
