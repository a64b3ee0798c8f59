/*
 * Gives typed access to the views of the dialog_welrotor_receive_gift_failed layout: two
 * ImageViews and one TextView under a ConstraintLayout root. The inflate overloads build the tree
 * and hand it to bind. bind builds the instance only when all three ids resolve, so every public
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
 * View binding for the {@code dialog_welrotor_receive_gift_failed} layout.
 */
public final class DialogWelrotorReceiveGiftFailedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This bg is typed as ImageView. A view with this id of another class fails the lookup with
   * ClassCastException.
   */
  @NonNull
  public final ImageView bg;

  @NonNull
  public final TextView btn;

  @NonNull
  public final ImageView closeBtn;

  private DialogWelrotorReceiveGiftFailedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bg, @NonNull TextView btn, @NonNull ImageView closeBtn) {
    this.rootView = rootView;
    this.bg = bg;
    this.btn = btn;
    this.closeBtn = closeBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWelrotorReceiveGiftFailedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation is always detached, with parent used only for layout params. Attaching happens
   * afterwards through addView, which needs a non-null parent when the flag is true.
   */
  @NonNull
  public static DialogWelrotorReceiveGiftFailedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.dialog_welrotor_receive_gift_failed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWelrotorReceiveGiftFailedBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The checks run bg, btn, close_btn in that order. For example, when btn is absent, id is left
    // at btn, the message names it, and close_btn is skipped.
    missingId: {
      id = ViewIds.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = ViewIds.btn;
      TextView btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = ViewIds.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      // This cast throws ClassCastException when the root is not a ConstraintLayout, after all the
      // lookups have succeeded.
      return new DialogWelrotorReceiveGiftFailedBinding((ConstraintLayout) rootView, bg, btn,
          closeBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
