/*
 * Wraps a layout that consists of a single RechargeGiftView and has no children to look up. bind
 * only checks for null and casts, so it never reports a missing id. A root of another class fails
 * with ClassCastException instead.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.evrovik.rechargegift.RechargeGiftView;

public final class ViewRechargeGiftBinding implements ViewBinding {
  @NonNull
  private final RechargeGiftView rootView;

  /**
   * Same object as rootView; both fields receive the one cast root.
   */
  @NonNull
  public final RechargeGiftView rechargeGiftView;

  private ViewRechargeGiftBinding(@NonNull RechargeGiftView rootView,
      @NonNull RechargeGiftView rechargeGiftView) {
    this.rootView = rootView;
    this.rechargeGiftView = rechargeGiftView;
  }

  @Override
  @NonNull
  public RechargeGiftView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewRechargeGiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewRechargeGiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.view_recharge_gift, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRechargeGiftBinding bind(@NonNull View rootView) {
    // There is no id lookup that can fail, so null is the only case rejected with a named message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RechargeGiftView rechargeGiftView = (RechargeGiftView) rootView;

    return new ViewRechargeGiftBinding((RechargeGiftView) rootView, rechargeGiftView);
  }
}
