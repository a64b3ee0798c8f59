/*
 * Binds a short-video row whose LinearLayout root holds three cards of one nested binding type.
 * The cards are found by id in the order center, left, right, and each card's children are bound
 * as soon as the card is found. The first missing card or inner view aborts with a
 * NullPointerException. Only a fully resolved row yields the immutable holder returned by bind and
 * by both inflate overloads.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class AdapterBookshelfShortVideoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The center, left and right fields share one binding type, so per-card code can be written once
   * and applied to each slot.
   */
  @NonNull
  public final LayoutBookshelfShortVideoBinding centerCard;

  @NonNull
  public final LayoutBookshelfShortVideoBinding leftCard;

  @NonNull
  public final LayoutBookshelfShortVideoBinding rightCard;

  private AdapterBookshelfShortVideoBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutBookshelfShortVideoBinding centerCard,
      @NonNull LayoutBookshelfShortVideoBinding leftCard,
      @NonNull LayoutBookshelfShortVideoBinding rightCard) {
    this.rootView = rootView;
    this.centerCard = centerCard;
    this.leftCard = leftCard;
    this.rightCard = rightCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterBookshelfShortVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterBookshelfShortVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the row itself, so it returns the row rather than the parent.
    // Attachment happens only through the addView below, which needs a non-null parent.
    View root = inflater.inflate(LayoutRes2.adapter_bookshelf_short_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterBookshelfShortVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The labelled block turns every missing lookup into a single break, leaving id set to the
    // failed lookup for the message built after the block.
    missingId: {
      id = ViewIds.center_card;
      View centerCard = ViewBindings.findChildViewById(rootView, id);
      if (centerCard == null) {
        break missingId;
      }
      // The nested bind may itself throw for a missing view inside the card layout, before
      // left_card and right_card are checked.
      LayoutBookshelfShortVideoBinding binding_centerCard = LayoutBookshelfShortVideoBinding.bind(centerCard);

      id = ViewIds.left_card;
      View leftCard = ViewBindings.findChildViewById(rootView, id);
      if (leftCard == null) {
        break missingId;
      }
      LayoutBookshelfShortVideoBinding binding_leftCard = LayoutBookshelfShortVideoBinding.bind(leftCard);

      id = ViewIds.right_card;
      View rightCard = ViewBindings.findChildViewById(rootView, id);
      if (rightCard == null) {
        break missingId;
      }
      LayoutBookshelfShortVideoBinding binding_rightCard = LayoutBookshelfShortVideoBinding.bind(rightCard);

      // A root element that is not a LinearLayout throws ClassCastException here.
      return new AdapterBookshelfShortVideoBinding((LinearLayout) rootView, binding_centerCard,
          binding_leftCard, binding_rightCard);
    }
    // For example, a layout lacking left_card fails after center_card binds, and the message names
    // the id/left_card resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
