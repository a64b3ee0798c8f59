/*
 * Wraps a layout whose ConstraintLayout root holds seven TextViews, giving typed access to each.
 * Both inflate methods end in bind, which looks up every child by id and builds the holder only
 * once all seven are found; otherwise it throws, naming the first absent id. The references are
 * fixed at construction and exposed through the public fields and getRoot.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class ViewTitleCountDownBinding implements ViewBinding {
  /**
   * The root handed to bind, narrowed to ConstraintLayout there; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView symbol1;

  @NonNull
  public final TextView symbol2;

  @NonNull
  public final TextView timeHour;

  @NonNull
  public final TextView timeMinute;

  @NonNull
  public final TextView timeSecond;

  @NonNull
  public final TextView titlePrefix;

  @NonNull
  public final TextView titleSuffix;

  /**
   * Private, so instances come only from bind, after every child lookup has succeeded.
   */
  private ViewTitleCountDownBinding(@NonNull ConstraintLayout rootView, @NonNull TextView symbol1,
      @NonNull TextView symbol2, @NonNull TextView timeHour, @NonNull TextView timeMinute,
      @NonNull TextView timeSecond, @NonNull TextView titlePrefix, @NonNull TextView titleSuffix) {
    this.rootView = rootView;
    this.symbol1 = symbol1;
    this.symbol2 = symbol2;
    this.timeHour = timeHour;
    this.timeMinute = timeMinute;
    this.timeSecond = timeSecond;
    this.titlePrefix = titlePrefix;
    this.titleSuffix = titleSuffix;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root is detached and carries no parent-derived layout params, so
   * the caller must add getRoot() to a hierarchy.
   */
  @NonNull
  public static ViewTitleCountDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent with attachToRoot false lets the inflater build layout params from parent while
   * still returning the inflated view instead of parent, so bind gets the layout's own root.
   * attachToParent true needs a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static ViewTitleCountDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.view_title_count_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTitleCountDownBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's resource id.
    int id;
    missingId: {
      id = ViewIds.symbol_1;
      TextView symbol1 = ViewBindings.findChildViewById(rootView, id);
      if (symbol1 == null) {
        break missingId;
      }

      id = ViewIds.symbol_2;
      TextView symbol2 = ViewBindings.findChildViewById(rootView, id);
      if (symbol2 == null) {
        break missingId;
      }

      id = ViewIds.time_hour;
      TextView timeHour = ViewBindings.findChildViewById(rootView, id);
      if (timeHour == null) {
        break missingId;
      }

      id = ViewIds.time_minute;
      TextView timeMinute = ViewBindings.findChildViewById(rootView, id);
      if (timeMinute == null) {
        break missingId;
      }

      id = ViewIds.time_second;
      TextView timeSecond = ViewBindings.findChildViewById(rootView, id);
      if (timeSecond == null) {
        break missingId;
      }

      id = ViewIds.title_prefix;
      TextView titlePrefix = ViewBindings.findChildViewById(rootView, id);
      if (titlePrefix == null) {
        break missingId;
      }

      id = ViewIds.title_suffix;
      TextView titleSuffix = ViewBindings.findChildViewById(rootView, id);
      if (titleSuffix == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ViewTitleCountDownBinding((ConstraintLayout) rootView, symbol1, symbol2, timeHour,
          timeMinute, timeSecond, titlePrefix, titleSuffix);
    }
    // Example: with symbol_1 present and symbol_2 absent, the block ends at the second check with
    // id equal to ViewIds.symbol_2, so that resource's name goes into the message and the later
    // five ids are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
