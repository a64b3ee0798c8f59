/*
 * Binds the layout_history_days resource, whose root is a ThemeRelativeLayout, and exposes its
 * days and line views. inflate creates the tree, attaches it only when asked and hands the
 * inflated root to bind, which checks both ids in order before building the holder.
 */
package com.qq.ac.ac_base_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.themeview.ThemeLine;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;

import app.resources4.IdResources;
import resources.LayoutResources;

public final class LayoutHistoryDaysBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final TextView days;

  @NonNull
  public final ThemeLine line;

  private LayoutHistoryDaysBinding(@NonNull ThemeRelativeLayout rootView, @NonNull TextView days,
      @NonNull ThemeLine line) {
    this.rootView = rootView;
    this.days = days;
    this.line = line;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHistoryDaysBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHistoryDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutResources.layout_history_days, parent, false);
    if (attachToParent) {
      // Requires a non-null parent. With attachToParent false the view is returned detached, and
      // the caller must add it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHistoryDaysBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdResources.days;
      TextView days = ViewBindings.findChildViewById(rootView, id);
      if (days == null) {
        break missingId;
      }

      id = IdResources.line;
      ThemeLine line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // Reached only after both lookups succeed. The cast throws ClassCastException if the bound
      // root is not a ThemeRelativeLayout.
      return new LayoutHistoryDaysBinding((ThemeRelativeLayout) rootView, days, line);
    }
    // id still holds the lookup that broke out. For example, when days is absent the message names
    // days, and line is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
