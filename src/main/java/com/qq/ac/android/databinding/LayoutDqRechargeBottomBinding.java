/*
 * Gives typed access to a bottom strip whose LinearLayout root holds one TextView. Inflation goes
 * through bind, which finds the text view by id and throws with that id's resource name if the
 * tree lacks it, so a binding is never built half-filled.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class LayoutDqRechargeBottomBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so getRoot returns it without a cast; bind enforces the type when it
   * casts the root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView goWeb;

  private LayoutDqRechargeBottomBinding(@NonNull LinearLayout rootView, @NonNull TextView goWeb) {
    this.rootView = rootView;
    this.goWeb = goWeb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDqRechargeBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDqRechargeBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent when one is given, even though attaching waits for the
    // explicit addView below.
    View root = inflater.inflate(LayoutRes2.layout_dq_recharge_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDqRechargeBottomBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // This is the only lookup, so a failure here always reports go_web.
      id = ViewIds.go_web;
      TextView goWeb = ViewBindings.findChildViewById(rootView, id);
      if (goWeb == null) {
        break missingId;
      }

      return new LayoutDqRechargeBottomBinding((LinearLayout) rootView, goWeb);
    }
    // Builds the message from the failing id's resource name rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
