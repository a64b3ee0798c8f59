/*
 * Gives typed access to the seven child views of layout_read_pay_collection_detail, whose root
 * must be a ConstraintLayout. inflate builds the tree and hands it to bind. bind checks each id in
 * order and either returns a fully populated binding or throws with the name of the first view it
 * could not find.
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
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutIds;

public final class LayoutEvroVikCollectionDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ConstraintLayout here, while the collection-reader binding types the same id as a
   * FrameLayout; each class follows its own layout, so the view class in this layout must match
   * this field.
   */
  @NonNull
  public final ConstraintLayout btnBuyVolume;

  @NonNull
  public final FrameLayout discountLayout;

  @NonNull
  public final Space spaceTop;

  @NonNull
  public final TextView tvBuyCollection;

  @NonNull
  public final TextView tvBuyVolumeTips;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvVolumeTitle;

  /**
   * Private, so only bind creates instances, after all seven views have been found.
   */
  private LayoutEvroVikCollectionDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnBuyVolume, @NonNull FrameLayout discountLayout,
      @NonNull Space spaceTop, @NonNull TextView tvBuyCollection, @NonNull TextView tvBuyVolumeTips,
      @NonNull TextView tvDiscount, @NonNull TextView tvVolumeTitle) {
    this.rootView = rootView;
    this.btnBuyVolume = btnBuyVolume;
    this.discountLayout = discountLayout;
    this.spaceTop = spaceTop;
    this.tvBuyCollection = tvBuyCollection;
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
  public static LayoutEvroVikCollectionDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with true and a null parent, addView
   * throws NullPointerException.
   */
  @NonNull
  public static LayoutEvroVikCollectionDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutIds.layout_read_pay_collection_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout. The cast runs only at the return, after all seven lookups
   * have succeeded, so a missing child is reported before a wrong root type.
   */
  @NonNull
  public static LayoutEvroVikCollectionDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // With btn_buy_volume present but discount_layout absent, the block exits with id equal to
      // ViewIds.discount_layout, and the message below names that view.
      id = ViewIds.btn_buy_volume;
      ConstraintLayout btnBuyVolume = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyVolume == null) {
        break missingId;
      }

      id = ViewIds.discount_layout;
      FrameLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      id = ViewIds.space_top;
      Space spaceTop = ViewBindings.findChildViewById(rootView, id);
      if (spaceTop == null) {
        break missingId;
      }

      id = ViewIds.tv_buy_collection;
      TextView tvBuyCollection = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyCollection == null) {
        break missingId;
      }

      id = ViewIds.tv_buy_volume_tips;
      TextView tvBuyVolumeTips = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyVolumeTips == null) {
        break missingId;
      }

      id = ViewIds.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = ViewIds.tv_volume_title;
      TextView tvVolumeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVolumeTitle == null) {
        break missingId;
      }

      return new LayoutEvroVikCollectionDetailBinding((ConstraintLayout) rootView, btnBuyVolume,
          discountLayout, spaceTop, tvBuyCollection, tvBuyVolumeTips, tvDiscount, tvVolumeTitle);
    }
    // Reached only through a break, with id still holding the last id that was tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
