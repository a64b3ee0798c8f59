/*
 * Binds a button layout whose RelativeLayout root also serves as spsBtn, plus two ThemeImageView
 * children. Creation goes through bind, which looks up the operation image and then the close
 * image beneath the root. It fails on the first missing one and reuses the cast root for spsBtn.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeImageView;

/**
 * Binding for the sps_btn layout.
 *
 * @see ViewBinding
 */
public final class SpsBtnBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThemeImageView ivOperation;

  /**
   * Always the same instance as rootView.
   */
  @NonNull
  public final RelativeLayout spsBtn;

  @NonNull
  public final ThemeImageView spsClose;

  private SpsBtnBinding(@NonNull RelativeLayout rootView, @NonNull ThemeImageView ivOperation,
      @NonNull RelativeLayout spsBtn, @NonNull ThemeImageView spsClose) {
    this.rootView = rootView;
    this.ivOperation = ivOperation;
    this.spsBtn = spsBtn;
    this.spsClose = spsClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SpsBtnBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpsBtnBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attachment is left to the addView below, which needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(LayoutRes.sps_btn, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpsBtnBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order decides the reported ID: if both images are missing, the message names
      // iv_operation.
      id = ViewIds.iv_operation;
      ThemeImageView ivOperation = ViewBindings.findChildViewById(rootView, id);
      if (ivOperation == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup, because findChildViewById searches only
      // the root's descendants. A root that is not a RelativeLayout throws ClassCastException
      // here.
      RelativeLayout spsBtn = (RelativeLayout) rootView;

      id = ViewIds.sps_close;
      ThemeImageView spsClose = ViewBindings.findChildViewById(rootView, id);
      if (spsClose == null) {
        break missingId;
      }

      return new SpsBtnBinding((RelativeLayout) rootView, ivOperation, spsBtn, spsClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
