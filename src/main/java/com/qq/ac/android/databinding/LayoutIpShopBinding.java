/*
 * Binds layout_ip_shop: a RelativeLayout root holding two views typed only as View and one
 * ThemeImageView. Both inflate overloads create the layout and pass its root to bind. bind returns
 * a binding once all three ids resolve, and otherwise throws for the first one that does not.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeImageView;

public final class LayoutIpShopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so any view class declared under this id is accepted; ipShopClick is
   * typed the same way.
   */
  @NonNull
  public final View ipShopCancel;

  @NonNull
  public final View ipShopClick;

  @NonNull
  public final ThemeImageView ipShopImg;

  private LayoutIpShopBinding(@NonNull RelativeLayout rootView, @NonNull View ipShopCancel,
      @NonNull View ipShopClick, @NonNull ThemeImageView ipShopImg) {
    this.rootView = rootView;
    this.ipShopCancel = ipShopCancel;
    this.ipShopClick = ipShopClick;
    this.ipShopImg = ipShopImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIpShopBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached view with no layout params taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIpShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still uses parent for the root's layout params; the explicit
    // addView then attaches it. With attachToParent true, parent must not be null, or addView
    // throws a NullPointerException.
    View root = inflater.inflate(LayoutRes2.layout_ip_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIpShopBinding bind(@NonNull View rootView) {
    int id;
    // Looks up cancel, click and then img in that order; the first null leaves id on that view and
    // skips the rest.
    missingId: {
      id = ViewIds.ip_shop_cancel;
      View ipShopCancel = ViewBindings.findChildViewById(rootView, id);
      if (ipShopCancel == null) {
        break missingId;
      }

      id = ViewIds.ip_shop_click;
      View ipShopClick = ViewBindings.findChildViewById(rootView, id);
      if (ipShopClick == null) {
        break missingId;
      }

      id = ViewIds.ip_shop_img;
      ThemeImageView ipShopImg = ViewBindings.findChildViewById(rootView, id);
      if (ipShopImg == null) {
        break missingId;
      }

      // Reached only with all three views found; the cast throws ClassCastException unless the
      // root is a RelativeLayout.
      return new LayoutIpShopBinding((RelativeLayout) rootView, ipShopCancel, ipShopClick,
          ipShopImg);
    }
    // Maps the failing id to its resource name so the exception says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
