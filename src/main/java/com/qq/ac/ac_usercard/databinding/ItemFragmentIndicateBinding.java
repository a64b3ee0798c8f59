/*
 * Binds an animation view and a text view that sit directly under a caller-supplied parent, so the
 * binding's root is that parent, not a view of its own. inflate adds the layout's views into the
 * parent and then passes the parent to bind, which looks both ids up and throws on the first
 * missing one.
 */
package com.qq.ac.ac_usercard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import app.resource4.LayoutIds;
import app.resource4.ViewIds;

public final class ItemFragmentIndicateBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LottieAnimationView icon;

  @NonNull
  public final TextView txt;

  private ItemFragmentIndicateBinding(@NonNull View rootView, @NonNull LottieAnimationView icon,
      @NonNull TextView txt) {
    this.rootView = rootView;
    this.icon = icon;
    this.txt = txt;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFragmentIndicateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.icon;
      LottieAnimationView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.txt;
      TextView txt = ViewBindings.findChildViewById(rootView, id);
      if (txt == null) {
        break missingId;
      }

      return new ItemFragmentIndicateBinding(rootView, icon, txt);
    }
    // getResourceName turns the integer id into its package:type/entry form, so the message names
    // the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static ItemFragmentIndicateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater adds the inflated views to parent
    // and returns parent, which is why bind is given parent itself.
    inflater.inflate(LayoutIds.item_fragment_indicate, parent);
    return bind(parent);
  }
}
