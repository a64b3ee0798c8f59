/*
 * Binds the dialog_phone_bind_hint layout, whose root is a ConstraintLayout, to six child views:
 * three TextViews, two ImageViews and an inner ConstraintLayout. Both inflate methods lead to
 * bind, which looks the children up by id in a fixed order and stops at the first null, reporting
 * that id in a NullPointerException. Only when all six are found does the private constructor
 * store them.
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

public final class DialogPhoneBindHintBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A TextView under btn_bind_phone; bind requires only that type, not a Button.
   */
  @NonNull
  public final TextView btnBindPhone;

  /**
   * Shares its type with the root but is a separate child found under cl_dialog_body, not the root
   * itself.
   */
  @NonNull
  public final ConstraintLayout clDialogBody;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivPrize;

  @NonNull
  public final TextView tvHintDesc;

  @NonNull
  public final TextView tvHintTitle;

  private DialogPhoneBindHintBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnBindPhone, @NonNull ConstraintLayout clDialogBody,
      @NonNull ImageView ivClose, @NonNull ImageView ivPrize, @NonNull TextView tvHintDesc,
      @NonNull TextView tvHintTitle) {
    this.rootView = rootView;
    this.btnBindPhone = btnBindPhone;
    this.clDialogBody = clDialogBody;
    this.ivClose = ivClose;
    this.ivPrize = ivPrize;
    this.tvHintDesc = tvHintDesc;
    this.tvHintTitle = tvHintTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhoneBindHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhoneBindHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView runs solely when attachToParent is true,
    // which requires a non-null parent.
    View root = inflater.inflate(LayoutRes2.dialog_phone_bind_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhoneBindHintBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.btn_bind_phone;
      TextView btnBindPhone = ViewBindings.findChildViewById(rootView, id);
      if (btnBindPhone == null) {
        break missingId;
      }

      id = ViewIds.cl_dialog_body;
      ConstraintLayout clDialogBody = ViewBindings.findChildViewById(rootView, id);
      if (clDialogBody == null) {
        break missingId;
      }

      id = ViewIds.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = ViewIds.iv_prize;
      ImageView ivPrize = ViewBindings.findChildViewById(rootView, id);
      if (ivPrize == null) {
        break missingId;
      }

      id = ViewIds.tv_hint_desc;
      TextView tvHintDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvHintDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_hint_title;
      TextView tvHintTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHintTitle == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all six lookups pass; a root of another
      // type throws ClassCastException here.
      return new DialogPhoneBindHintBinding((ConstraintLayout) rootView, btnBindPhone, clDialogBody,
          ivClose, ivPrize, tvHintDesc, tvHintTitle);
    }
    // For example, if the first three ids resolve but iv_prize does not, id equals
    // ViewIds.iv_prize, and tv_hint_desc and tv_hint_title are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
