/*
 * Binds the views of the volume purchase detail layout, whose root is a ConstraintLayout, to typed
 * fields. Both inflate overloads end in bind, which looks up seven children by id in turn and
 * builds the binding only when all are found. Callers can inflate without a parent, inflate
 * against a parent for its layout params, or also attach the result to that parent.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.AppResources;

public final class LayoutEvroVikVolumeDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnBuyVolume;

  @NonNull
  public final FrameLayout discountLayout;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final TextView tvBuyVolume;

  @NonNull
  public final TextView tvBuyVolumeTips;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvVolumeTitle;

  private LayoutEvroVikVolumeDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnBuyVolume, @NonNull FrameLayout discountLayout,
      @NonNull Space spaceTop, @NonNull TextView tvBuyVolume, @NonNull TextView tvBuyVolumeTips,
      @NonNull TextView tvDiscount, @NonNull TextView tvVolumeTitle) {
    this.rootView = rootView;
    this.btnBuyVolume = btnBuyVolume;
    this.discountLayout = discountLayout;
    this.spaceTop = spaceTop;
    this.tvBuyVolume = tvBuyVolume;
    this.tvBuyVolumeTips = tvBuyVolumeTips;
    this.tvDiscount = tvDiscount;
    this.tvVolumeTitle = tvVolumeTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEvroVikVolumeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEvroVikVolumeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the parent only supplies layout params; attaching is done
    // separately below, which keeps the returned root as the inflated view instead of the parent.
    View root = inflater.inflate(AppResources.LayoutIds.layout_read_pay_volume_detail, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEvroVikVolumeDetailBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id still set to that view's id, so the first missing view
    // in this order is the one reported; for example, if btn_buy_volume is found but
    // discount_layout is not, the message names discount_layout.
    missingId: {
      id = AppResources.id.btn_buy_volume;
      ConstraintLayout btnBuyVolume = rootView.findViewById(id);
      if (btnBuyVolume == null) {
        break missingId;
      }

      id = AppResources.id.discount_layout;
      FrameLayout discountLayout = rootView.findViewById(id);
      if (discountLayout == null) {
        break missingId;
      }

      id = AppResources.id.space_top;
      Space spaceTop = rootView.findViewById(id);
      if (spaceTop == null) {
        break missingId;
      }

      id = AppResources.id.tv_buy_volume;
      TextView tvBuyVolume = rootView.findViewById(id);
      if (tvBuyVolume == null) {
        break missingId;
      }

      id = AppResources.id.tv_buy_volume_tips;
      TextView tvBuyVolumeTips = rootView.findViewById(id);
      if (tvBuyVolumeTips == null) {
        break missingId;
      }

      id = AppResources.id.tv_discount;
      TextView tvDiscount = rootView.findViewById(id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = AppResources.id.tv_volume_title;
      TextView tvVolumeTitle = rootView.findViewById(id);
      if (tvVolumeTitle == null) {
        break missingId;
      }

      // The cast assumes the inflated root is a ConstraintLayout; a root of any other type throws
      // ClassCastException here, after all lookups succeeded.
      return new LayoutEvroVikVolumeDetailBinding((ConstraintLayout) rootView, btnBuyVolume,
          discountLayout, spaceTop, tvBuyVolume, tvBuyVolumeTips, tvDiscount, tvVolumeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
