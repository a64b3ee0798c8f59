/*
 * Wraps the item_user_center_switch layout, binding nine children of its root ConstraintLayout.
 * These are a plain View line, and for sex and theme alike a label TextView, a PAGView, a plain
 * View under a *_switch_click id and a tip TextView. Inflation always ends in bind, which checks
 * the nine ids in the order the fields are declared and builds the binding only when all are
 * present. The first id not found is reported by name through a NullPointerException, and in that
 * case later ids are never looked up.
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

import org.libpag.PAGView;

public final class ItemUserCenterSwitchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View line;

  @NonNull
  public final TextView sex;

  /**
   * Typed as a libpag PAGView, so the view under sex_switch must be that class or a subclass, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final PAGView sexSwitch;

  /**
   * Held only as a plain View, so any view type is accepted under sex_switch_click.
   */
  @NonNull
  public final View sexSwitchClick;

  @NonNull
  public final TextView sexSwitchTip;

  @NonNull
  public final TextView theme;

  @NonNull
  public final PAGView themeSwitch;

  @NonNull
  public final View themeSwitchClick;

  @NonNull
  public final TextView themeSwitchTip;

  /**
   * Arguments follow the field order and bind passes them in that same order; swapping two of the
   * same type would not be caught by the compiler.
   */
  private ItemUserCenterSwitchBinding(@NonNull ConstraintLayout rootView, @NonNull View line,
      @NonNull TextView sex, @NonNull PAGView sexSwitch, @NonNull View sexSwitchClick,
      @NonNull TextView sexSwitchTip, @NonNull TextView theme, @NonNull PAGView themeSwitch,
      @NonNull View themeSwitchClick, @NonNull TextView themeSwitchTip) {
    this.rootView = rootView;
    this.line = line;
    this.sex = sex;
    this.sexSwitch = sexSwitch;
    this.sexSwitchClick = sexSwitchClick;
    this.sexSwitchTip = sexSwitchTip;
    this.theme = theme;
    this.themeSwitch = themeSwitch;
    this.themeSwitchClick = themeSwitchClick;
    this.themeSwitchTip = themeSwitchTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserCenterSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserCenterSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; with attachToParent true, addView adds the root as the parent's last
    // child, using the parameters the inflater made from that parent.
    View root = inflater.inflate(LayoutRes2.item_user_center_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserCenterSwitchBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id still set, for the error below.
    int id;
    missingId: {
      // Lookups run top to bottom, so with line present but sex missing, id is ViewIds.sex at the
      // break, and the message names it even if later views are missing too.
      id = ViewIds.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = ViewIds.sex;
      TextView sex = ViewBindings.findChildViewById(rootView, id);
      if (sex == null) {
        break missingId;
      }

      id = ViewIds.sex_switch;
      PAGView sexSwitch = ViewBindings.findChildViewById(rootView, id);
      if (sexSwitch == null) {
        break missingId;
      }

      id = ViewIds.sex_switch_click;
      View sexSwitchClick = ViewBindings.findChildViewById(rootView, id);
      if (sexSwitchClick == null) {
        break missingId;
      }

      id = ViewIds.sex_switch_tip;
      TextView sexSwitchTip = ViewBindings.findChildViewById(rootView, id);
      if (sexSwitchTip == null) {
        break missingId;
      }

      id = ViewIds.theme;
      TextView theme = ViewBindings.findChildViewById(rootView, id);
      if (theme == null) {
        break missingId;
      }

      id = ViewIds.theme_switch;
      PAGView themeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (themeSwitch == null) {
        break missingId;
      }

      id = ViewIds.theme_switch_click;
      View themeSwitchClick = ViewBindings.findChildViewById(rootView, id);
      if (themeSwitchClick == null) {
        break missingId;
      }

      id = ViewIds.theme_switch_tip;
      TextView themeSwitchTip = ViewBindings.findChildViewById(rootView, id);
      if (themeSwitchTip == null) {
        break missingId;
      }

      // The root's class is not checked until here, and a root of any other class throws
      // ClassCastException.
      return new ItemUserCenterSwitchBinding((ConstraintLayout) rootView, line, sex, sexSwitch,
          sexSwitchClick, sexSwitchTip, theme, themeSwitch, themeSwitchClick, themeSwitchTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
