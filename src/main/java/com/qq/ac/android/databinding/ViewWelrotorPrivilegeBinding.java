/*
 * Creates a binding for the view_welrotor_privilege layout, whose root is the only view it
 * exposes. inflate hands the inflated root to bind, and bind casts that root instead of searching
 * its children. For this reason no ID can be reported missing here.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.evrovik.vclubprivilege.WelroTorPrivilegeView;

/**
 * The layout's root is itself the WelroTorPrivilegeView. Both fields point to the same object and
 * there are no child views to look up.
 */
public final class ViewWelrotorPrivilegeBinding implements ViewBinding {
  @NonNull
  private final WelroTorPrivilegeView rootView;

  @NonNull
  public final WelroTorPrivilegeView welroTorPrivilegeView;

  private ViewWelrotorPrivilegeBinding(@NonNull WelroTorPrivilegeView rootView,
      @NonNull WelroTorPrivilegeView welroTorPrivilegeView) {
    this.rootView = rootView;
    this.welroTorPrivilegeView = welroTorPrivilegeView;
  }

  @Override
  @NonNull
  public WelroTorPrivilegeView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWelrotorPrivilegeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWelrotorPrivilegeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.view_welrotor_privilege, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWelrotorPrivilegeBinding bind(@NonNull View rootView) {
    // An explicit null check. A null root fails here with the message "rootView" rather than later
    // inside the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is any other view type. The same object is then passed
    // as both constructor arguments.
    WelroTorPrivilegeView welroTorPrivilegeView = (WelroTorPrivilegeView) rootView;

    return new ViewWelrotorPrivilegeBinding((WelroTorPrivilegeView) rootView, welroTorPrivilegeView);
  }
}
