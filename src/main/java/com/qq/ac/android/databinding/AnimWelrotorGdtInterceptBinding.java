/*
 * Wraps an inflated anim_welrotor_gdt_intercept view tree and exposes its ConstraintLayout root, a
 * description text, a back image and two button texts as final fields. Both inflate overloads end
 * in bind. bind looks up each child by id in a fixed order. It then either builds the instance
 * through the private constructor or throws, naming the first id it could not find. The references
 * never change after construction.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutIds;
import com.qq.ac.android.ViewIds;

/**
 * Holds the four child views of the anim_welrotor_gdt_intercept layout; every field is non-null once
 * bind returns.
 */
public final class AnimWelrotorGdtInterceptBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * 描述
   */
  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView payBack;

  /**
   * Filled from the v_club_btn id, not from an id that matches the field name.
   */
  @NonNull
  public final TextView welroTorBtn;

  @NonNull
  public final TextView vGdtBtn;

  private AnimWelrotorGdtInterceptBinding(@NonNull ConstraintLayout rootView, @NonNull TextView desc,
      @NonNull ImageView payBack, @NonNull TextView welroTorBtn, @NonNull TextView vGdtBtn) {
    this.rootView = rootView;
    this.desc = desc;
    this.payBack = payBack;
    this.welroTorBtn = welroTorBtn;
    this.vGdtBtn = vGdtBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimWelrotorGdtInterceptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimWelrotorGdtInterceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, while attachToRoot
    // false keeps the root detached. Adding it is left to the check below, and attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(LayoutIds.anim_welrotor_gdt_intercept, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimWelrotorGdtInterceptBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump past the constructor call. id still holds the id of
    // that lookup, so for a layout with desc but no pay_back the message names pay_back, not desc.
    missingId: {
      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.pay_back;
      ImageView payBack = ViewBindings.findChildViewById(rootView, id);
      if (payBack == null) {
        break missingId;
      }

      id = ViewIds.v_club_btn;
      TextView welroTorBtn = ViewBindings.findChildViewById(rootView, id);
      if (welroTorBtn == null) {
        break missingId;
      }

      id = ViewIds.v_gdt_btn;
      TextView vGdtBtn = ViewBindings.findChildViewById(rootView, id);
      if (vGdtBtn == null) {
        break missingId;
      }

      return new AnimWelrotorGdtInterceptBinding((ConstraintLayout) rootView, desc, payBack, welroTorBtn,
          vGdtBtn);
    }
    // getResourceName returns a name in package:type/entry form, so a missing v_gdt_btn yields a
    // message ending in id/v_gdt_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
