/*
 * Turns the empty_layout layout into a typed handle over its ThemeRelativeLayout root, an
 * EmptyView and a LinearLayout. Both inflate overloads end in bind. bind resolves the two children
 * in order and returns a binding only when both exist; otherwise it throws, naming the missing
 * one.
 */
package com.qq.ac.ac_base_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.EmptyView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

import app.resources4.IdResources;
import app.resources4.LayoutRes2;

public final class EmptyLayoutBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final LinearLayout newEmptyBtnBack;

  private EmptyLayoutBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull EmptyView emptyView, @NonNull LinearLayout newEmptyBtnBack) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.newEmptyBtnBack = newEmptyBtnBack;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root stays detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params here. A true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(LayoutRes2.empty_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyLayoutBinding bind(@NonNull View rootView) {
    // Look up each required child; on the first miss, report its resource name.
    int id;
    // If empty_view resolves but new_empty_btn_back does not, id holds
    // IdResources.new_empty_btn_back at the break and that resource name ends up in the exception
    // message.
    missingId: {
      id = IdResources.empty_view;
      EmptyView emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }

      id = IdResources.new_empty_btn_back;
      LinearLayout newEmptyBtnBack = ViewBindings.findChildViewById(rootView, id);
      if (newEmptyBtnBack == null) {
        break missingId;
      }

      // The root must be a ThemeRelativeLayout, or this cast throws ClassCastException.
      return new EmptyLayoutBinding((ThemeRelativeLayout) rootView, emptyView, newEmptyBtnBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
