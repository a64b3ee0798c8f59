/*
 * Binds the surprise gift dialog layout. inflate loads it and passes the root to bind, which finds
 * the close button, the open button, the protocol tips and the animation view in that order and
 * keeps them with the root. The open button is held as a plain View, so callers get no narrower
 * type for it. A missing child stops binding with a NullPointerException naming the first absent
 * id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.uistandard.custom.welrotor.WelroTorProtocol;

import org.libpag.PAGView;

/**
 * Typed handles to the views of welrotor_surprise_gift_dialog, all required; the root is a
 * ConstraintLayout.
 */
public final class WelrotorSurpriseGiftDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final View opeBtn;

  @NonNull
  public final WelroTorProtocol openTips;

  @NonNull
  public final PAGView pagView;

  private WelrotorSurpriseGiftDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeBtn, @NonNull View opeBtn, @NonNull WelroTorProtocol openTips,
      @NonNull PAGView pagView) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.opeBtn = opeBtn;
    this.openTips = openTips;
    this.pagView = pagView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WelrotorSurpriseGiftDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WelrotorSurpriseGiftDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching while a parent still supplies layout params;
    // attachToParent true adds the root by hand and so needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.welrotor_surprise_gift_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WelrotorSurpriseGiftDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out to the error below when its view is missing.
    int id;
    // Because the block ends in a return, the code after it runs only on a break, with id still on
    // the view that was not found.
    missingId: {
      id = ViewIds.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = ViewIds.ope_btn;
      // opeBtn is typed View, so any view class carrying this id passes the lookup.
      View opeBtn = ViewBindings.findChildViewById(rootView, id);
      if (opeBtn == null) {
        break missingId;
      }

      id = ViewIds.open_tips;
      WelroTorProtocol openTips = ViewBindings.findChildViewById(rootView, id);
      if (openTips == null) {
        break missingId;
      }

      id = ViewIds.pag_view;
      PAGView pagView = ViewBindings.findChildViewById(rootView, id);
      if (pagView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout.
      return new WelrotorSurpriseGiftDialogBinding((ConstraintLayout) rootView, closeBtn, opeBtn,
          openTips, pagView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
