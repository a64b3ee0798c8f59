/*
 * Binds the views of the volume purchase layout used in the reader, rooted in a ConstraintLayout,
 * to typed fields. It holds the same views as the detail binding plus a single-ticket button, and
 * here btnBuyVolume is a FrameLayout rather than a ConstraintLayout. inflate builds the view tree
 * and hands it to bind, which looks up all eight children by id and throws on the first one it
 * cannot find.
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

public final class LayoutEvroVikVolumeReaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnBuyOneTicket;

  @NonNull
  public final FrameLayout btnBuyVolume;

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

  private LayoutEvroVikVolumeReaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnBuyOneTicket, @NonNull FrameLayout btnBuyVolume,
      @NonNull FrameLayout discountLayout, @NonNull Space spaceTop, @NonNull TextView tvBuyVolume,
      @NonNull TextView tvBuyVolumeTips, @NonNull TextView tvDiscount,
      @NonNull TextView tvVolumeTitle) {
    this.rootView = rootView;
    this.btnBuyOneTicket = btnBuyOneTicket;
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
  public static LayoutEvroVikVolumeReaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root is detached and has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEvroVikVolumeReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params for the root
    // from parent while leaving the attach decision to the flag below.
    View root = inflater.inflate(AppResources.LayoutIds.layout_read_pay_volume_reader, parent, false);
    // parent must not be null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEvroVikVolumeReaderBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Lookups run in field order starting with btn_buy_one_ticket; the first null result breaks
    // out with id naming that view.
    missingId: {
      id = AppResources.id.btn_buy_one_ticket;
      TextView btnBuyOneTicket = rootView.findViewById(id);
      if (btnBuyOneTicket == null) {
        break missingId;
      }

      id = AppResources.id.btn_buy_volume;
      // findViewById returns the type inferred from the variable, so a view with this id that is
      // not a FrameLayout fails with ClassCastException rather than reaching the missing-id path.
      FrameLayout btnBuyVolume = rootView.findViewById(id);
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

      // Constructed only after all eight lookups succeed; the root cast requires a
      // ConstraintLayout.
      return new LayoutEvroVikVolumeReaderBinding((ConstraintLayout) rootView, btnBuyOneTicket,
          btnBuyVolume, discountLayout, spaceTop, tvBuyVolume, tvBuyVolumeTips, tvDiscount,
          tvVolumeTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
