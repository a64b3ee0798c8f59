/*
 * Gives typed access to the views of the dialog_welrotor_encourage_plan layout: one ImageView and
 * two TextViews under a ConstraintLayout root. The inflate overloads build the tree and pass it to
 * bind. bind constructs an instance only after all three children are found by id. So every public
 * field of an instance is non-null.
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

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;

/**
 * View binding for the {@code dialog_welrotor_encourage_plan} layout.
 */
public final class DialogWelrotorEncouragePlanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgImg;

  @NonNull
  public final TextView sureBtn;

  @NonNull
  public final TextView titleTv;

  private DialogWelrotorEncouragePlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgImg, @NonNull TextView sureBtn, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.bgImg = bgImg;
    this.sureBtn = sureBtn;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWelrotorEncouragePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with attachToParent false whatever the flag says, and then added to
   * parent by hand. A true flag with a null parent therefore fails at addView with a
   * NullPointerException.
   */
  @NonNull
  public static DialogWelrotorEncouragePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.dialog_welrotor_encourage_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWelrotorEncouragePlanBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The checks run bg_img, sure_btn, title_tv and stop at the first miss. For example, if
    // sure_btn is absent, id stays at sure_btn for the message and title_tv is never looked up.
    missingId: {
      id = ViewIds.bg_img;
      ImageView bgImg = ViewBindings.findChildViewById(rootView, id);
      if (bgImg == null) {
        break missingId;
      }

      id = ViewIds.sure_btn;
      TextView sureBtn = ViewBindings.findChildViewById(rootView, id);
      if (sureBtn == null) {
        break missingId;
      }

      id = ViewIds.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root is cast here. A root view that is not a ConstraintLayout throws
      // ClassCastException after all the lookups have passed.
      return new DialogWelrotorEncouragePlanBinding((ConstraintLayout) rootView, bgImg, sureBtn,
          titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
