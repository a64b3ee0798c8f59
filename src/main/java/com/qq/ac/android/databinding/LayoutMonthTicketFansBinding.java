/*
 * Wraps one inflated instance of the layout_month_ticket_fans layout, whose root is a
 * RelativeLayout, and holds typed references to six of its child views so callers avoid repeated
 * id lookups. Both inflate overloads inflate the layout and hand the root to bind. bind finds each
 * child by id and either builds the binding or throws an exception naming the first missing id.
 * The binding only stores references and keeps no other state.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.TScanTextView;
import com.qq.ac.android.view.uistandard.text.T12TextView;

public final class LayoutMonthTicketFansBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RoundImageView head;

  @NonNull
  public final ImageView headBg;

  @NonNull
  public final RelativeLayout headLayout;

  @NonNull
  public final T12TextView msg;

  @NonNull
  public final T12TextView nickName;

  @NonNull
  public final TScanTextView rankNum;

  /**
   * Private, so every instance comes from bind, which has already checked that each view is
   * non-null.
   */
  private LayoutMonthTicketFansBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundImageView head, @NonNull ImageView headBg,
      @NonNull RelativeLayout headLayout, @NonNull T12TextView msg, @NonNull T12TextView nickName,
      @NonNull TScanTextView rankNum) {
    this.rootView = rootView;
    this.head = head;
    this.headBg = headBg;
    this.headLayout = headLayout;
    this.msg = msg;
    this.nickName = nickName;
    this.rankNum = rankNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMonthTicketFansBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no LayoutParams from a container and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMonthTicketFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the parent build LayoutParams from the root's layout
    // attributes while leaving the attach step to the next lines. attachToParent true needs a
    // non-null parent, since addView is then called on it.
    View root = inflater.inflate(LayoutRes2.layout_month_ticket_fans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMonthTicketFansBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error below.
    int id;
    // Children are looked up in a fixed order and the block is left at the first one not found, so
    // id then holds that first missing id.
    missingId: {
      id = ViewIds.head;
      RoundImageView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = ViewIds.head_bg;
      ImageView headBg = ViewBindings.findChildViewById(rootView, id);
      if (headBg == null) {
        break missingId;
      }

      id = ViewIds.head_layout;
      RelativeLayout headLayout = ViewBindings.findChildViewById(rootView, id);
      if (headLayout == null) {
        break missingId;
      }

      id = ViewIds.msg;
      T12TextView msg = ViewBindings.findChildViewById(rootView, id);
      if (msg == null) {
        break missingId;
      }

      id = ViewIds.nick_name;
      T12TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = ViewIds.rank_num;
      TScanTextView rankNum = ViewBindings.findChildViewById(rootView, id);
      if (rankNum == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout; any other root view type fails here
      // with a ClassCastException.
      return new LayoutMonthTicketFansBinding((RelativeLayout) rootView, head, headBg, headLayout,
          msg, nickName, rankNum);
    }
    // Reached only by a break, so id is the failed lookup; getResourceName turns it into a
    // readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
