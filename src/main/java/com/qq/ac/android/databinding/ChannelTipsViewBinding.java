/*
 * Gives typed access to the channel_tips_view resource: a ConstraintLayout root with two TextViews
 * and one ImageView found by id. The inflate overloads inflate the layout and pass the root to
 * bind. bind checks the three ids in a fixed order and builds the binding only if all are present.
 * Otherwise it throws a NullPointerException naming the first id that is missing.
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

public final class ChannelTipsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tipsActionBtn;

  @NonNull
  public final ImageView tipsClose;

  @NonNull
  public final TextView tipsView;

  private ChannelTipsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tipsActionBtn, @NonNull ImageView tipsClose,
      @NonNull TextView tipsView) {
    this.rootView = rootView;
    this.tipsActionBtn = tipsActionBtn;
    this.tipsClose = tipsClose;
    this.tipsView = tipsView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelTipsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChannelTipsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for LayoutParams but not for attaching, so the root is returned; a true
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(LayoutRes2.channel_tips_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChannelTipsViewBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the one that was not found.
    int id;
    // The order is tips_action_btn, tips_close, tips_view, so if only tips_view is absent, the
    // first two lookups succeed and the message names tips_view.
    missingId: {
      id = ViewIds.tips_action_btn;
      TextView tipsActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (tipsActionBtn == null) {
        break missingId;
      }

      id = ViewIds.tips_close;
      ImageView tipsClose = ViewBindings.findChildViewById(rootView, id);
      if (tipsClose == null) {
        break missingId;
      }

      id = ViewIds.tips_view;
      TextView tipsView = ViewBindings.findChildViewById(rootView, id);
      if (tipsView == null) {
        break missingId;
      }

      // Reached only with all three views found; the root must be a ConstraintLayout.
      return new ChannelTipsViewBinding((ConstraintLayout) rootView, tipsActionBtn, tipsClose,
          tipsView);
    }
    // id still holds the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
