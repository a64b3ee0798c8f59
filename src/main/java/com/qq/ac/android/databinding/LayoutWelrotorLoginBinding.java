/*
 * Binds the login prompt layout's login button and message text view, with a ConstraintLayout
 * root, to typed fields. Both inflate overloads build the view tree from the layout and end in
 * bind, which checks login_btn before welrotor_msg and throws naming the first id it cannot find.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.AppResources;

/**
 * The same shape as the join binding, with loginBtn in place of openBtn and tag. Both layouts use
 * the welrotor_msg id.
 */
public final class LayoutWelrotorLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView loginBtn;

  @NonNull
  public final TextView welrotorMsg;

  private LayoutWelrotorLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView loginBtn,
      @NonNull TextView welrotorMsg) {
    this.rootView = rootView;
    this.loginBtn = loginBtn;
    this.welrotorMsg = welrotorMsg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWelrotorLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWelrotorLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root, which is attached only
    // if the flag asks and then passed to bind.
    View root = inflater.inflate(AppResources.LayoutIds.layout_welrotor_login, parent, false);
    // A null parent with attachToParent true fails here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWelrotorLoginBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = AppResources.id.login_btn;
      TextView loginBtn = rootView.findViewById(id);
      if (loginBtn == null) {
        break missingId;
      }

      id = AppResources.id.welrotor_msg;
      TextView welrotorMsg = rootView.findViewById(id);
      if (welrotorMsg == null) {
        break missingId;
      }

      // Casting to ConstraintLayout requires the layout root to be of that type.
      return new LayoutWelrotorLoginBinding((ConstraintLayout) rootView, loginBtn, welrotorMsg);
    }
    // getResourceName turns the stored numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
