/*
 * Binds a RelativeLayout containing two TextViews, speed_title and speed_value, into one object
 * whose fields are fixed at construction. inflate builds the view tree and passes it to bind. bind
 * looks up speedTitle before speedValue and throws NullPointerException naming the ID of the first
 * one absent, so a returned binding always has both.
 */
package com.qq.ac.ac_base_component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources4.IdResources;
import app.resources4.LayoutRes2;

public final class LayoutShareSpeedButtonBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView speedTitle;

  @NonNull
  public final TextView speedValue;

  private LayoutShareSpeedButtonBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView speedTitle, @NonNull TextView speedValue) {
    this.rootView = rootView;
    this.speedTitle = speedTitle;
    this.speedValue = speedValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShareSpeedButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the row is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShareSpeedButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent shape the LayoutParams without adding the
    // view. A null parent is allowed here, but not when attachToParent is true, because addView is
    // then called on it.
    View root = inflater.inflate(LayoutRes2.layout_share_speed_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShareSpeedButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = IdResources.speed_title;
      TextView speedTitle = ViewBindings.findChildViewById(rootView, id);
      if (speedTitle == null) {
        break missingId;
      }

      id = IdResources.speed_value;
      TextView speedValue = ViewBindings.findChildViewById(rootView, id);
      if (speedValue == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type makes this
      // throw ClassCastException.
      return new LayoutShareSpeedButtonBinding((RelativeLayout) rootView, speedTitle, speedValue);
    }
    // Reached only through a break, with id set to the ID of the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
