/*
 * Binds the dialog_new_user_signin_success_layout layout, whose FrameLayout root holds one PAGView
 * under pag_view. Inflating ends in bind, which needs no labeled block because it checks a single
 * id and throws at once when that view is missing.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;

import org.libpag.PAGView;

public final class DialogNewUserSigninSuccessLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PAGView pagView;

  private DialogNewUserSigninSuccessLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull PAGView pagView) {
    this.rootView = rootView;
    this.pagView = pagView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewUserSigninSuccessLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewUserSigninSuccessLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaches to parent only through the explicit addView below, so when attachToParent is true
    // parent must not be null.
    View root = inflater.inflate(LayoutRes2.dialog_new_user_signin_success_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewUserSigninSuccessLayoutBinding bind(@NonNull View rootView) {
    int id = ViewIds.pag_view;
    PAGView pagView = ViewBindings.findChildViewById(rootView, id);
    if (pagView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a FrameLayout, otherwise this cast throws ClassCastException even though
    // the PAGView lookup has already succeeded.
    return new DialogNewUserSigninSuccessLayoutBinding((FrameLayout) rootView, pagView);
  }
}
