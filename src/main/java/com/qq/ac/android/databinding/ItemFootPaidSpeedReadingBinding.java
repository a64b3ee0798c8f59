/*
 * Binds the paid speed-reading footer layout, LayoutRes2.item_foot_paid_speed_reading, to typed
 * fields: a ThemeButton2 button, a navigation bar view and a T15TextView pay tip. inflate creates
 * the view tree and hands it to bind, which resolves each view by id in a fixed order before
 * constructing the binding. Callers then read the views from the final fields and the LinearLayout
 * root from getRoot.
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

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class ItemFootPaidSpeedReadingBinding implements ViewBinding {
  
  @NonNull
  private final LinearLayout rootView;
  
  @NonNull
  public final ThemeButton2 button;
  
  @NonNull
  public final View navigationBar;
  
  @NonNull
  public final T15TextView payTip;
  
  private ItemFootPaidSpeedReadingBinding(@NonNull LinearLayout rootView,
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
  public static ItemFootPaidSpeedReadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFootPaidSpeedReadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, because attachToRoot is false. Attaching
    // happens explicitly below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.item_foot_paid_speed_reading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFootPaidSpeedReadingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run in the order button, navigation_bar, pay_tip, and id is set before each one. The
    // first null result breaks out with id still naming that view, and later views are not
    // checked. For example, if only pay_tip is absent, the first two lookups succeed and the
    // message names pay_tip.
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

      // The cast to LinearLayout throws ClassCastException if the layout root has another type.
      return new ItemFootPaidSpeedReadingBinding((LinearLayout) rootView, button, navigationBar,
          payTip);
    }
    // getResourceName turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
