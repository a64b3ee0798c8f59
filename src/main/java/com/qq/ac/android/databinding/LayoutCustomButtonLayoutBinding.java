/*
 * Binds a two-slot button layout. Each slot has a LinearLayout container, a ThemeImageView icon
 * and a T11TextView label, and a centerLine view sits alongside them, all inside a RelativeLayout
 * root. The inflate overloads inflate the layout resource and pass it to bind, which looks up all
 * seven children in a fixed order. It builds the binding only when every one is present, and
 * otherwise throws with the resource name of the first one that is missing. The fields are final
 * and refer to views in the one tree given to bind.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.uistandard.text.T11TextView;

public final class LayoutCustomButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThemeImageView buttonIcon1;

  @NonNull
  public final ThemeImageView buttonIcon2;

  @NonNull
  public final LinearLayout buttonLayout1;

  @NonNull
  public final LinearLayout buttonLayout2;

  @NonNull
  public final T11TextView buttonText1;

  @NonNull
  public final T11TextView buttonText2;

  /**
   * This field is typed as plain View, so any view carrying center_line satisfies bind without a
   * narrower cast.
   */
  @NonNull
  public final View centerLine;

  private LayoutCustomButtonLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ThemeImageView buttonIcon1, @NonNull ThemeImageView buttonIcon2,
      @NonNull LinearLayout buttonLayout1, @NonNull LinearLayout buttonLayout2,
      @NonNull T11TextView buttonText1, @NonNull T11TextView buttonText2,
      @NonNull View centerLine) {
    this.rootView = rootView;
    this.buttonIcon1 = buttonIcon1;
    this.buttonIcon2 = buttonIcon2;
    this.buttonLayout1 = buttonLayout1;
    this.buttonLayout2 = buttonLayout2;
    this.buttonText1 = buttonText1;
    this.buttonText2 = buttonText2;
    this.centerLine = centerLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCustomButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCustomButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated detached and then attached by the explicit addView below. When
    // attachToParent is true, parent must be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(LayoutRes2.layout_custom_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCustomButtonLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The seven lookups run in the order shown, and the first null exits with id still set. For
    // example, if both icons, both containers and button_text1 resolve but button_text2 does not,
    // the message names button_text2 and center_line is never checked.
    missingId: {
      id = ViewIds.button_icon1;
      ThemeImageView buttonIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonIcon1 == null) {
        break missingId;
      }

      id = ViewIds.button_icon2;
      ThemeImageView buttonIcon2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonIcon2 == null) {
        break missingId;
      }

      id = ViewIds.button_layout1;
      LinearLayout buttonLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout1 == null) {
        break missingId;
      }

      id = ViewIds.button_layout2;
      LinearLayout buttonLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout2 == null) {
        break missingId;
      }

      id = ViewIds.button_text1;
      T11TextView buttonText1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonText1 == null) {
        break missingId;
      }

      id = ViewIds.button_text2;
      T11TextView buttonText2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonText2 == null) {
        break missingId;
      }

      id = ViewIds.center_line;
      // Even though the variable is a plain View, center_line is still required, and a null result
      // stops binding like any other lookup.
      View centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout. A root of any other type throws ClassCastException
      // instead of the missing-view error.
      return new LayoutCustomButtonLayoutBinding((RelativeLayout) rootView, buttonIcon1, buttonIcon2,
          buttonLayout1, buttonLayout2, buttonText1, buttonText2, centerLine);
    }
    // This line is reached only when a lookup failed, so id names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
