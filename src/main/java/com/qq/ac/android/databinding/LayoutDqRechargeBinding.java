/*
 * Binds the recharge layout and exposes its root, a DqRechargeView, a Lottie animation view and a
 * RechargePrizeTopBar as typed fields. The inflate overloads create the tree and defer to bind.
 * bind looks up the three children in a fixed order and stops at the first absent one, naming its
 * id in a NullPointerException. Callers that already hold an inflated tree can call bind directly;
 * either way, a returned binding has every field filled.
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

import com.airbnb.lottie.LottieAnimationView;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.evrovik.dq.DqRechargeView;
import com.qq.ac.android.evrovik.view.RechargePrizeTopBar;

public final class LayoutDqRechargeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final DqRechargeView dqRechargeView;

  /**
   * Found under ViewIds.loading. This class only stores the animation view and never starts or
   * stops playback.
   */
  @NonNull
  public final LottieAnimationView loading;

  @NonNull
  public final RechargePrizeTopBar rechargePrizeTopBar;

  private LayoutDqRechargeBinding(@NonNull ConstraintLayout rootView,
      @NonNull DqRechargeView dqRechargeView, @NonNull LottieAnimationView loading,
      @NonNull RechargePrizeTopBar rechargePrizeTopBar) {
    this.rootView = rootView;
    this.dqRechargeView = dqRechargeView;
    this.loading = loading;
    this.rechargePrizeTopBar = rechargePrizeTopBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDqRechargeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Single inflation path shared by both overloads; the one-argument form passes null and false,
   * which skips the attach step.
   */
  @NonNull
  public static LayoutDqRechargeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.layout_dq_recharge, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDqRechargeBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in field order, so if both the loading view and the top bar are absent, the
    // message names only loading.
    missingId: {
      id = ViewIds.dq_recharge_view;
      DqRechargeView dqRechargeView = ViewBindings.findChildViewById(rootView, id);
      if (dqRechargeView == null) {
        break missingId;
      }

      // Reassigning id before each lookup keeps it pointing at the view being searched, which is
      // the id the code after the block reports.
      id = ViewIds.loading;
      LottieAnimationView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = ViewIds.recharge_prize_top_bar;
      RechargePrizeTopBar rechargePrizeTopBar = ViewBindings.findChildViewById(rootView, id);
      if (rechargePrizeTopBar == null) {
        break missingId;
      }

      return new LayoutDqRechargeBinding((ConstraintLayout) rootView, dqRechargeView, loading,
          rechargePrizeTopBar);
    }
    // Only the break paths reach this line; when every view is found, the method has already
    // returned inside the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
