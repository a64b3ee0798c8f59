/*
 * Binds the views of the user medal dialog layout into one object so callers reach each child
 * through a typed field instead of looking it up by ID. The inflate methods build the view tree
 * and hand it to bind, which looks up each of the nine children and passes them with the root to
 * the private constructor. The fields are final and set once, so a binding describes the tree it
 * was made from.
 */
package com.qq.ac.honormedal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.honormedal.HonorMedalIds;
import com.qq.ac.honormedal.HonorMedalLayouts;

public final class LayoutUserMedalDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View background;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView button;

  @NonNull
  public final Space guideline;

  @NonNull
  public final ImageView ivMedal;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCode;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final View viewTop;

  private LayoutUserMedalDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull View background, @NonNull ImageView btnClose, @NonNull TextView button,
      @NonNull Space guideline, @NonNull ImageView ivMedal, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvCode, @NonNull TextView tvDesc, @NonNull View viewTop) {
    this.rootView = rootView;
    this.background = background;
    this.btnClose = btnClose;
    this.button = button;
    this.guideline = guideline;
    this.ivMedal = ivMedal;
    this.recyclerView = recyclerView;
    this.tvCode = tvCode;
    this.tvDesc = tvDesc;
    this.viewTop = viewTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUserMedalDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root is inflated without a parent to resolve its layout_
    // attributes against, so those root layout parameters are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUserMedalDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches to the parent directly; when attachToParent is true the root is
    // added by hand below, which requires parent to be non-null in that case.
    View root = inflater.inflate(HonorMedalLayouts.layout_user_medal_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUserMedalDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first writes its resource ID to id, so breaking out of this block leaves id
    // holding the first child that could not be found; a missing btn_close, for example, stops the
    // search before button is tried.
    missingId: {
      id = HonorMedalIds.background;
      View background = ViewBindings.findChildViewById(rootView, id);
      if (background == null) {
        break missingId;
      }

      id = HonorMedalIds.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = HonorMedalIds.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = HonorMedalIds.guideline;
      Space guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = HonorMedalIds.iv_medal;
      ImageView ivMedal = ViewBindings.findChildViewById(rootView, id);
      if (ivMedal == null) {
        break missingId;
      }

      id = HonorMedalIds.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = HonorMedalIds.tv_code;
      TextView tvCode = ViewBindings.findChildViewById(rootView, id);
      if (tvCode == null) {
        break missingId;
      }

      id = HonorMedalIds.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = HonorMedalIds.view_top;
      View viewTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTop == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view of any other type throws
      // ClassCastException even when every child is present.
      return new LayoutUserMedalDialogBinding((ConstraintLayout) rootView, background, btnClose,
          button, guideline, ivMedal, recyclerView, tvCode, tvDesc, viewTop);
    }
    // getResourceName gives the full name of the missing ID, in the form package:type/entry, so
    // the exception names the exact missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
