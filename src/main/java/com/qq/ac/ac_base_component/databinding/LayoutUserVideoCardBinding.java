/*
 * Binds the user video card layout to typed fields: a ConstraintLayout root with a title, a
 * nickname, a bottom mark and two round images. Both inflate overloads funnel into bind, which
 * resolves the five children in a fixed order and builds the holder only when all of them are
 * present. The first absent child ends the lookup with an exception naming it.
 */
package com.qq.ac.ac_base_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.RoundImageView;

import app.resources4.IdResources;
import app.resources4.LayoutRes2;

public final class LayoutUserVideoCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView bottomMark;

  @NonNull
  public final RoundImageView ivHead;

  @NonNull
  public final RoundImageView ivIcon;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvTitle;

  private LayoutUserVideoCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bottomMark, @NonNull RoundImageView ivHead, @NonNull RoundImageView ivIcon,
      @NonNull TextView tvNickName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomMark = bottomMark;
    this.ivHead = ivHead;
    this.ivIcon = ivIcon;
    this.tvNickName = tvNickName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserVideoCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserVideoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded here, so the returned view is always the layout root itself,
    // which bind needs, rather than the parent. The parent only supplies layout params.
    View root = inflater.inflate(LayoutRes2.layout_user_video_card, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserVideoCardBinding bind(@NonNull View rootView) {
    // The first child that cannot be found breaks out and is reported by its id.
    int id;
    missingId: {
      // Lookups run in the order bottom_mark, iv_head, iv_icon, tv_nick_name, tv_title. When
      // several children are absent, only the earliest in this order is reported.
      id = IdResources.bottom_mark;
      TextView bottomMark = ViewBindings.findChildViewById(rootView, id);
      if (bottomMark == null) {
        break missingId;
      }

      id = IdResources.iv_head;
      RoundImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = IdResources.iv_icon;
      RoundImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = IdResources.tv_nick_name;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = IdResources.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes the root view is a ConstraintLayout. The children found above are passed
      // through as they are, each already typed by the generic lookup.
      return new LayoutUserVideoCardBinding((ConstraintLayout) rootView, bottomMark, ivHead, ivIcon,
          tvNickName, tvTitle);
    }
    // Because id is reassigned before each lookup, it holds exactly the id that failed. For
    // example, a missing tv_title yields a message ending in that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
