/*
 * Holds typed references to the views of the operation bar layout, rooted at a RelativeLayout.
 * Both inflate overloads end in bind, which looks up each required child by id and throws before
 * building the binding if any of them is absent.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class ViewOperationBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final ImageView imgView;

  /**
   * This is not a child view: bind casts the root itself into this field, so it is the same object
   * that getRoot returns.
   */
  @NonNull
  public final RelativeLayout viewOperateBar;

  private ViewOperationBarBinding(@NonNull RelativeLayout rootView, @NonNull TextView descTv,
      @NonNull ImageView imgView, @NonNull RelativeLayout viewOperateBar) {
    this.rootView = rootView;
    this.descTv = descTv;
    this.imgView = imgView;
    this.viewOperateBar = viewOperateBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOperationBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewOperationBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build the root's layout params from parent and
    // still return the root itself. Attaching happens below.
    View root = inflater.inflate(LayoutRes2.view_operation_bar, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewOperationBarBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break leaves it on the first missing view. If desc_tv
    // is found but img_view is not, the message names img_view.
    missingId: {
      id = ViewIds.desc_tv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = ViewIds.img_view;
      ImageView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      RelativeLayout viewOperateBar = (RelativeLayout) rootView;

      return new ViewOperationBarBinding((RelativeLayout) rootView, descTv, imgView,
          viewOperateBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
