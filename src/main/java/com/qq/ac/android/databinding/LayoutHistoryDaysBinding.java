/*
 * Gives typed access to the history days layout: a T11TextView and a ThemeLine inside a
 * ThemeRelativeLayout root. bind finds days, then line, by id and throws a NullPointerException
 * naming whichever is absent first. inflate creates the view without attaching it, attaches it on
 * request and binds it.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.themeview.ThemeLine;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T11TextView;

public final class LayoutHistoryDaysBinding implements ViewBinding {
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final T11TextView days;

  @NonNull
  public final ThemeLine line;

  private LayoutHistoryDaysBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull T11TextView days, @NonNull ThemeLine line) {
    this.rootView = rootView;
    this.days = days;
    this.line = line;
  }

  @NonNull
  public static LayoutHistoryDaysBinding bind(@NonNull View view) {
    int id;
    missingId:
    {
      // Looked up first, so when both children are absent the error names days, not line.
      id = R.id.days;
      T11TextView days = view.findViewById(id);
      if (days == null) {
        break missingId;
      }

      id = R.id.line;
      ThemeLine line = view.findViewById(id);
      if (line == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout root is not a
      // ThemeRelativeLayout.
      return new LayoutHistoryDaysBinding((ThemeRelativeLayout) view, days, line);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutHistoryDaysBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a view with no parent layout parameters that is not attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHistoryDaysBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View view = inflater.inflate(R.layout.layout_history_days, parent, false);
    // When attachToParent is true and parent is null, this addView call throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  @Override
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }
}
