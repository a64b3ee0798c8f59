/*
 * Wraps one inflated layout in an object with typed references to its LinearLayout root and three
 * children, so callers reach them as fields instead of repeated lookups. The one-argument inflate
 * defers to the three-argument one, which inflates the layout resource and hands the root to bind.
 * bind resolves each child by id in a fixed order and calls the private constructor only after
 * every lookup succeeds, so no instance ever holds a partial set of views.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.uistandard.text.T15TextView;

/**
 * Holds the views of item_foot_welrotor_speed_reading. bind checks every field for null once, so
 * callers never need to null-check them.
 */
public final class ItemFootWelrotorSpeedReadingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it typed as LinearLayout rather than
   * plain View.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ThemeButton2 button;

  @NonNull
  public final View navigationBar;

  @NonNull
  public final T15TextView payTip;

  private ItemFootWelrotorSpeedReadingBinding(@NonNull LinearLayout rootView,
      @NonNull ThemeButton2 button, @NonNull View navigationBar, @NonNull T15TextView payTip) {
    this.rootView = rootView;
    this.button = button;
    this.navigationBar = navigationBar;
    this.payTip = payTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFootWelrotorSpeedReadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFootWelrotorSpeedReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params from the
    // parent without adding the view, and makes inflate return the root itself rather than the
    // parent; attaching is then done by hand, which needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.item_foot_welrotor_speed_reading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFootWelrotorSpeedReadingBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing child can be reported by resource name.
    int id;
    // Any failed lookup breaks out of this block, skipping the return, while id still holds the id
    // that failed.
    missingId: {
      id = ViewIds.button;
      ThemeButton2 button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.navigation_bar;
      View navigationBar = ViewBindings.findChildViewById(rootView, id);
      if (navigationBar == null) {
        break missingId;
      }

      id = ViewIds.pay_tip;
      T15TextView payTip = ViewBindings.findChildViewById(rootView, id);
      if (payTip == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a LinearLayout.
      return new ItemFootWelrotorSpeedReadingBinding((LinearLayout) rootView, button, navigationBar,
          payTip);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
