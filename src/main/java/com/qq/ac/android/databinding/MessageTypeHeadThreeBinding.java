/*
 * Binds a small layout whose RelativeLayout root holds three RoundImageView descendants, exposing
 * them as fields after checking that each exists. Both inflate overloads end in bind, which
 * returns a binding only when every lookup succeeds and otherwise throws naming the first absent
 * id.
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

import com.qq.ac.android.view.RoundImageView;

public final class MessageTypeHeadThreeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundImageView headThreeWaitHeadOne;

  @NonNull
  public final RoundImageView headThreeWaitHeadThree;

  @NonNull
  public final RoundImageView headThreeWaitHeadTwo;

  private MessageTypeHeadThreeBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundImageView headThreeWaitHeadOne,
      @NonNull RoundImageView headThreeWaitHeadThree,
      @NonNull RoundImageView headThreeWaitHeadTwo) {
    this.rootView = rootView;
    this.headThreeWaitHeadOne = headThreeWaitHeadOne;
    this.headThreeWaitHeadThree = headThreeWaitHeadThree;
    this.headThreeWaitHeadTwo = headThreeWaitHeadTwo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageTypeHeadThreeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageTypeHeadThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build fitting LayoutParams; adding the view
    // happens below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(com.qq.ac.android.LayoutRes2.message_type_head_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageTypeHeadThreeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order one, three, two, so if both the head three and head two views are
    // missing, the exception names head_three_wait_head_three.
    missingId: {
      id = com.qq.ac.android.ViewIds.head_three_wait_head_one;
      RoundImageView headThreeWaitHeadOne = ViewBindings.findChildViewById(rootView, id);
      if (headThreeWaitHeadOne == null) {
        break missingId;
      }

      id = com.qq.ac.android.ViewIds.head_three_wait_head_three;
      RoundImageView headThreeWaitHeadThree = ViewBindings.findChildViewById(rootView, id);
      if (headThreeWaitHeadThree == null) {
        break missingId;
      }

      id = com.qq.ac.android.ViewIds.head_three_wait_head_two;
      RoundImageView headThreeWaitHeadTwo = ViewBindings.findChildViewById(rootView, id);
      if (headThreeWaitHeadTwo == null) {
        break missingId;
      }

      // The cast assumes the bound root is a RelativeLayout; a root of another class throws
      // ClassCastException here.
      return new MessageTypeHeadThreeBinding((RelativeLayout) rootView, headThreeWaitHeadOne,
          headThreeWaitHeadThree, headThreeWaitHeadTwo);
    }
    // Converts the failing id to its resource name for the message; the caller receives a
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
