/*
 * Binds the tab layout: a RelativeLayout root carrying a ThemeIcon, a MsgView for message tips and
 * a ThemeTextView for the title. Inflation always goes through bind, which checks girl_select,
 * rtv_msg_tip and tv_tab_title in that order. It throws NullPointerException with the first
 * missing id's name, so callers receive either a fully populated binding or an exception, never
 * null fields.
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

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.tablayout.slidingtab.widget.MsgView;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeTextView;

public final class LayoutTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThemeIcon girlSelect;

  @NonNull
  public final MsgView rtvMsgTip;

  @NonNull
  public final ThemeTextView tvTabTitle;

  /**
   * Private so every instance is built by bind after all three views were found.
   */
  private LayoutTabBinding(@NonNull RelativeLayout rootView, @NonNull ThemeIcon girlSelect,
      @NonNull MsgView rtvMsgTip, @NonNull ThemeTextView tvTabTitle) {
    this.rootView = rootView;
    this.girlSelect = girlSelect;
    this.rtvMsgTip = rtvMsgTip;
    this.tvTabTitle = tvTabTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater derive the root's layout params even when not attaching;
    // attaching afterwards requires parent to be non-null.
    View root = inflater.inflate(LayoutRes2.layout_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTabBinding bind(@NonNull View rootView) {
    // Breaks out with id set to the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.girl_select;
      ThemeIcon girlSelect = ViewBindings.findChildViewById(rootView, id);
      if (girlSelect == null) {
        break missingId;
      }

      // Reached only when girl_select was found, so a layout missing both views reports
      // girl_select.
      id = ViewIds.rtv_msg_tip;
      MsgView rtvMsgTip = ViewBindings.findChildViewById(rootView, id);
      if (rtvMsgTip == null) {
        break missingId;
      }

      id = ViewIds.tv_tab_title;
      ThemeTextView tvTabTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTabTitle == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException.
      return new LayoutTabBinding((RelativeLayout) rootView, girlSelect, rtvMsgTip, tvTabTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
