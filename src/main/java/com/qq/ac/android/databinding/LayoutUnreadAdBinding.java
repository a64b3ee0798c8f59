/*
 * Wraps layout_unread_ad and exposes five TextViews: account message, ad button, buy button and
 * left and right tags. Instances come only from inflate or bind; bind checks the five children in
 * a fixed order and gives up at the first missing one, so a built instance has every field
 * non-null.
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
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class LayoutUnreadAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountMsg;

  @NonNull
  public final TextView adBtn;

  @NonNull
  public final TextView buyBtn;

  @NonNull
  public final TextView leftTag;

  @NonNull
  public final TextView rightTag;

  private LayoutUnreadAdBinding(@NonNull ConstraintLayout rootView, @NonNull TextView accountMsg,
      @NonNull TextView adBtn, @NonNull TextView buyBtn, @NonNull TextView leftTag,
      @NonNull TextView rightTag) {
    this.rootView = rootView;
    this.accountMsg = accountMsg;
    this.adBtn = adBtn;
    this.buyBtn = buyBtn;
    this.leftTag = leftTag;
    this.rightTag = rightTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUnreadAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUnreadAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout root rather than parent; attaching is done
    // separately on the next lines when asked.
    View root = inflater.inflate(LayoutRes2.layout_unread_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUnreadAdBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search so that after a break it names the child that failed; for
    // example a layout lacking both left_tag and right_tag reports left_tag, since it is checked
    // first.
    missingId: {
      id = ViewIds.account_msg;
      TextView accountMsg = ViewBindings.findChildViewById(rootView, id);
      if (accountMsg == null) {
        break missingId;
      }

      id = ViewIds.ad_btn;
      TextView adBtn = ViewBindings.findChildViewById(rootView, id);
      if (adBtn == null) {
        break missingId;
      }

      id = ViewIds.buy_btn;
      TextView buyBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyBtn == null) {
        break missingId;
      }

      id = ViewIds.left_tag;
      TextView leftTag = ViewBindings.findChildViewById(rootView, id);
      if (leftTag == null) {
        break missingId;
      }

      id = ViewIds.right_tag;
      TextView rightTag = ViewBindings.findChildViewById(rootView, id);
      if (rightTag == null) {
        break missingId;
      }

      // The root is cast only after all five children are found; a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new LayoutUnreadAdBinding((ConstraintLayout) rootView, accountMsg, adBtn, buyBtn,
          leftTag, rightTag);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
