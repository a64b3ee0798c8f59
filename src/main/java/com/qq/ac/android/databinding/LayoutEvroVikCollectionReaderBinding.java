/*
 * Gives typed access to the nine child views of layout_read_pay_collection_reader, whose root must
 * be a ConstraintLayout. Its views are those of the collection-detail binding plus
 * btn_buy_one_ticket and layout_buy_one_ticket, and btn_buy_volume is a FrameLayout here. inflate
 * builds the tree and calls bind, which checks each id in order and returns a binding only when
 * all nine are found.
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

public final class LayoutEvroVikCollectionReaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnBuyOneTicket;

  /**
   * The view with this id must be a FrameLayout in this layout; any other class makes the typed
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final FrameLayout btnBuyVolume;

  @NonNull
  public final FrameLayout discountLayout;

  @NonNull
  public final ConstraintLayout layoutBuyOneTicket;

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
   * Private, so an instance exists only after bind has found all nine views.
   */
  private LayoutEvroVikCollectionReaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView btnBuyOneTicket, @NonNull FrameLayout btnBuyVolume,
      @NonNull FrameLayout discountLayout, @NonNull ConstraintLayout layoutBuyOneTicket,
      @NonNull Space spaceTop, @NonNull TextView tvBuyCollection, @NonNull TextView tvBuyVolumeTips,
      @NonNull TextView tvDiscount, @NonNull TextView tvVolumeTitle) {
    this.rootView = rootView;
    this.btnBuyOneTicket = btnBuyOneTicket;
    this.btnBuyVolume = btnBuyVolume;
    this.discountLayout = discountLayout;
    this.layoutBuyOneTicket = layoutBuyOneTicket;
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

  /**
   * Uses no parent, so the root's layout params are not resolved against a container.
   */
  @NonNull
  public static LayoutEvroVikCollectionReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEvroVikCollectionReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false and then calling addView keeps the layout params built
    // for parent while making the attach explicit; when attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(LayoutIds.layout_read_pay_collection_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Nine lookups run in the order below, and the first null ends the block, so later ids are never
   * checked and only one missing view is reported per call.
   */
  @NonNull
  public static LayoutEvroVikCollectionReaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // If btn_buy_one_ticket is absent, the block exits at once with id equal to
      // ViewIds.btn_buy_one_ticket, even when other views are missing too.
      id = ViewIds.btn_buy_one_ticket;
      TextView btnBuyOneTicket = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyOneTicket == null) {
        break missingId;
      }

      id = ViewIds.btn_buy_volume;
      FrameLayout btnBuyVolume = ViewBindings.findChildViewById(rootView, id);
      if (btnBuyVolume == null) {
        break missingId;
      }

      id = ViewIds.discount_layout;
      FrameLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      id = ViewIds.layout_buy_one_ticket;
      ConstraintLayout layoutBuyOneTicket = ViewBindings.findChildViewById(rootView, id);
      if (layoutBuyOneTicket == null) {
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

      // The ConstraintLayout cast comes last, so a root of another type causes ClassCastException
      // only once all nine children have been found.
      return new LayoutEvroVikCollectionReaderBinding((ConstraintLayout) rootView, btnBuyOneTicket,
          btnBuyVolume, discountLayout, layoutBuyOneTicket, spaceTop, tvBuyCollection,
          tvBuyVolumeTips, tvDiscount, tvVolumeTitle);
    }
    // Reached only through a break; the resource name makes the exception text name the missing
    // view instead of showing its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
