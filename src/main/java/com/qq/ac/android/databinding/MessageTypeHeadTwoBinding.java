/*
 * Binds a layout with a RelativeLayout root and two RoundImageView descendants. Both inflate
 * overloads delegate to bind, which looks the two ids up in turn and either returns a binding
 * holding both views or throws for the first one not found.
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

public final class MessageTypeHeadTwoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundImageView headTwoWaitHeadOne;

  @NonNull
  public final RoundImageView headTwoWaitHeadTwo;

  private MessageTypeHeadTwoBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundImageView headTwoWaitHeadOne, @NonNull RoundImageView headTwoWaitHeadTwo) {
    this.rootView = rootView;
    this.headTwoWaitHeadOne = headTwoWaitHeadOne;
    this.headTwoWaitHeadTwo = headTwoWaitHeadTwo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageTypeHeadTwoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root's layout attributes are not turned into LayoutParams until
    // it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageTypeHeadTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.qq.ac.android.LayoutRes2.message_type_head_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageTypeHeadTwoBinding bind(@NonNull View rootView) {
    int id;
    // Because id is set before each lookup, a break leaves it holding the missing id; with both
    // views absent only head_two_wait_head_one is reported.
    missingId: {
      id = com.qq.ac.android.ViewIds.head_two_wait_head_one;
      RoundImageView headTwoWaitHeadOne = ViewBindings.findChildViewById(rootView, id);
      if (headTwoWaitHeadOne == null) {
        break missingId;
      }

      id = com.qq.ac.android.ViewIds.head_two_wait_head_two;
      RoundImageView headTwoWaitHeadTwo = ViewBindings.findChildViewById(rootView, id);
      if (headTwoWaitHeadTwo == null) {
        break missingId;
      }

      return new MessageTypeHeadTwoBinding((RelativeLayout) rootView, headTwoWaitHeadOne,
          headTwoWaitHeadTwo);
    }
    // The numeric id becomes a readable resource name in the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
