/*
 * Wraps one inflated ad layout so callers reach its root and a single RoundImageView through typed
 * fields instead of repeated lookups. Either inflate overload builds the view tree and hands it to
 * bind. bind finds the image by id and returns a binding, or throws and names the absent id. bind
 * can also be called on a tree inflated elsewhere.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;

public final class LayoutDqRechargeAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set once in bind. It is never null, because bind throws instead of building a binding with a
   * missing view.
   */
  @NonNull
  public final RoundImageView adImg;

  private LayoutDqRechargeAdBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView adImg) {
    this.rootView = rootView;
    this.adImg = adImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static LayoutDqRechargeAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDqRechargeAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params suited to parent without
    // attaching it. Attaching is done explicitly below, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(LayoutRes2.layout_dq_recharge_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDqRechargeAdBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = ViewIds.ad_img;
      RoundImageView adImg = ViewBindings.findChildViewById(rootView, id);
      if (adImg == null) {
        break missingId;
      }

      // The cast requires the tree's root to be a ConstraintLayout; a root of another type fails
      // here with a ClassCastException.
      return new LayoutDqRechargeAdBinding((ConstraintLayout) rootView, adImg);
    }
    // Reached only through a break, so id holds the lookup that failed. getResourceName turns that
    // integer into the readable resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
