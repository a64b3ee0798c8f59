/*
 * Binds the layout LayoutRes2.anim_pay_one, whose root is a RelativeLayout, to final fields
 * holding three PayItem views and two text views. inflate produces the tree and passes it to bind.
 * bind takes holder2 straight from the root and looks up the other five by id, throwing on the
 * first that is missing.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.activity.videodetail.pay.view.PayItem;

public final class AnimPayOneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not a separate child: bind sets it to the root itself, so holder2 and getRoot() return the
   * same object.
   */
  @NonNull
  public final RelativeLayout holder2;

  @NonNull
  public final PayItem payOne;

  @NonNull
  public final PayItem payTen;

  @NonNull
  public final PayItem payWhole;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView videoState;

  private AnimPayOneBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout holder2,
      @NonNull PayItem payOne, @NonNull PayItem payTen, @NonNull PayItem payWhole,
      @NonNull TextView title, @NonNull TextView videoState) {
    this.rootView = rootView;
    this.holder2 = holder2;
    this.payOne = payOne;
    this.payTen = payTen;
    this.payWhole = payWhole;
    this.title = title;
    this.videoState = videoState;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimPayOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimPayOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attachment happens via addView below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutRes2.anim_pay_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimPayOneBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the first view id that could not be found.
    int id;
    missingId: {
      // No lookup happens for holder2, so it can never be reported missing; a root that is not a
      // RelativeLayout throws ClassCastException here, before any id check.
      RelativeLayout holder2 = (RelativeLayout) rootView;

      // The three PayItem lookups come first, so a layout missing both pay_ten and title reports
      // pay_ten.
      id = ViewIds.pay_one;
      PayItem payOne = ViewBindings.findChildViewById(rootView, id);
      if (payOne == null) {
        break missingId;
      }

      id = ViewIds.pay_ten;
      PayItem payTen = ViewBindings.findChildViewById(rootView, id);
      if (payTen == null) {
        break missingId;
      }

      id = ViewIds.pay_whole;
      PayItem payWhole = ViewBindings.findChildViewById(rootView, id);
      if (payWhole == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.video_state;
      TextView videoState = ViewBindings.findChildViewById(rootView, id);
      if (videoState == null) {
        break missingId;
      }

      // The root is cast again for the rootView field; it is the same object as holder2, so the
      // two constructor arguments are the same view.
      return new AnimPayOneBinding((RelativeLayout) rootView, holder2, payOne, payTen, payWhole,
          title, videoState);
    }
    // id is always assigned before the first break can happen, because holder2 needs no lookup;
    // the message therefore always names one of the five looked-up ids.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
