/*
 * Gives typed access to the ten child views of the dialog_welrotor_pay_success layout under a
 * ConstraintLayout root. Most are TextViews and ImageViews, and two are plain Views. The inflate
 * overloads create the tree and hand it to bind. bind resolves every child by id in field order.
 * It returns a fully populated instance or throws a NullPointerException naming the first id it
 * could not find.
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
 * View binding for the {@code dialog_welrotor_pay_success} layout.
 */
public final class DialogWelrotorPaySuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bg and dividerLine are typed as plain View, so any view class carrying these ids is accepted
   * without a ClassCastException.
   */
  @NonNull
  public final View bg;

  @NonNull
  public final ImageView dialogMood;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final TextView encourageClick;

  @NonNull
  public final TextView encourageDesc;

  @NonNull
  public final TextView positiveBtn;

  @NonNull
  public final ImageView tipIcon;

  @NonNull
  public final TextView tipTv;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView validDesc;

  private DialogWelrotorPaySuccessBinding(@NonNull ConstraintLayout rootView, @NonNull View bg,
      @NonNull ImageView dialogMood, @NonNull View dividerLine, @NonNull TextView encourageClick,
      @NonNull TextView encourageDesc, @NonNull TextView positiveBtn,
      @NonNull ImageView tipIcon, @NonNull TextView tipTv, @NonNull TextView title,
      @NonNull TextView validDesc) {
    this.rootView = rootView;
    this.bg = bg;
    this.dialogMood = dialogMood;
    this.dividerLine = dividerLine;
    this.encourageClick = encourageClick;
    this.encourageDesc = encourageDesc;
    this.positiveBtn = positiveBtn;
    this.tipIcon = tipIcon;
    this.tipTv = tipTv;
    this.title = title;
    this.validDesc = validDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWelrotorPaySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is never passed to the inflater. The root is inflated detached and then added
   * by hand, so parent must be non-null whenever the flag is true.
   */
  @NonNull
  public static DialogWelrotorPaySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.dialog_welrotor_pay_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWelrotorPaySuccessBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The ten lookups run in alphabetical field order, from bg to valid_desc, and break at the
    // first miss. If dialog_mood and tip_tv are both absent, only dialog_mood is reported, because
    // it is checked first.
    missingId: {
      id = ViewIds.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = ViewIds.dialog_mood;
      // Unlike bg, this lookup is typed as ImageView. A view with this id but a different class
      // throws ClassCastException here rather than the missing-view error.
      ImageView dialogMood = ViewBindings.findChildViewById(rootView, id);
      if (dialogMood == null) {
        break missingId;
      }

      id = ViewIds.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = ViewIds.encourage_click;
      TextView encourageClick = ViewBindings.findChildViewById(rootView, id);
      if (encourageClick == null) {
        break missingId;
      }

      id = ViewIds.encourage_desc;
      TextView encourageDesc = ViewBindings.findChildViewById(rootView, id);
      if (encourageDesc == null) {
        break missingId;
      }

      id = ViewIds.positive_btn;
      TextView positiveBtn = ViewBindings.findChildViewById(rootView, id);
      if (positiveBtn == null) {
        break missingId;
      }

      id = ViewIds.tip_icon;
      ImageView tipIcon = ViewBindings.findChildViewById(rootView, id);
      if (tipIcon == null) {
        break missingId;
      }

      id = ViewIds.tip_tv;
      TextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.valid_desc;
      TextView validDesc = ViewBindings.findChildViewById(rootView, id);
      if (validDesc == null) {
        break missingId;
      }

      // The cast requires the passed root to be a ConstraintLayout. Otherwise ClassCastException
      // is thrown even though all ten children exist.
      return new DialogWelrotorPaySuccessBinding((ConstraintLayout) rootView, bg, dialogMood,
          dividerLine, encourageClick, encourageDesc, positiveBtn, tipIcon, tipTv, title,
          validDesc);
    }
    // The message uses the full resource name, package:id/entry. An id unknown to these resources
    // makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
