/*
 * Finds and holds the views of one inflated layout. inflate creates the layout without attaching
 * it, adds it to the parent when asked, and passes it to bind. bind looks up each required view by
 * id in a fixed order. It then either builds the binding through the private constructor or throws
 * for the first view it cannot find. No view is looked up again after binding, so the fields keep
 * the views found at that moment.
 */
package com.qq.ac.ac.tuiacbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.color.LayoutIds;
import app.resource.color.ViewIds;

/**
 * The views of one card of the gift dialog's album list (layout tui_gift_dialog_brief_album_item)
 * that its page reads, plus its root.
 * Built only through inflate or bind; every field is non-null once built.
 */
public final class TuiGiftDialogBriefAlbumItemBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; a layout whose root is of another type
   * makes bind throw ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as a plain View, so any view type with this id is accepted.
   */
  @NonNull
  public final View tuiGiftBriefCardBg;

  /**
   * findChildViewById returns whatever type the caller expects, so a view with this id that is not
   * an ImageView fails with ClassCastException in bind, not at lookup.
   */
  @NonNull
  public final ImageView tuiGiftBriefCardFlag;

  @NonNull
  public final ImageView tuiGiftBriefCardImg;

  @NonNull
  public final TextView tuiGiftBriefCardSize;

  @NonNull
  public final TextView tuiGiftBriefCardTitle;

  /**
   * Private: bind is the only caller, and only after checking that none of the views is null.
   */
  private TuiGiftDialogBriefAlbumItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull View tuiGiftBriefCardBg,
      @NonNull ImageView tuiGiftBriefCardFlag,
      @NonNull ImageView tuiGiftBriefCardImg,
      @NonNull TextView tuiGiftBriefCardSize,
      @NonNull TextView tuiGiftBriefCardTitle) {
    this.rootView = rootView;
    this.tuiGiftBriefCardBg = tuiGiftBriefCardBg;
    this.tuiGiftBriefCardFlag = tuiGiftBriefCardFlag;
    this.tuiGiftBriefCardImg = tuiGiftBriefCardImg;
    this.tuiGiftBriefCardSize = tuiGiftBriefCardSize;
    this.tuiGiftBriefCardTitle = tuiGiftBriefCardTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuiGiftDialogBriefAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params until the
    // root is added to a view group.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuiGiftDialogBriefAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so inflate returns the layout's own root rather
    // than the parent, and the parent only supplies layout params.
    View root = inflater.inflate(LayoutIds.tui_gift_dialog_brief_album_item, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuiGiftDialogBriefAlbumItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so that the exception names the first missing view.
    int id;
    // Each failed lookup breaks out of this block, skipping the return, to the throw below with id
    // still set to the missing view.
    missingId: {
      id = ViewIds.tui_gift_brief_card_bg;
      // The search runs through the root's children and their subtrees, not the root itself.
      View tuiGiftBriefCardBg = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftBriefCardBg == null) {
        break missingId;
      }

      id = ViewIds.tui_gift_brief_card_flag;
      ImageView tuiGiftBriefCardFlag = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftBriefCardFlag == null) {
        break missingId;
      }

      id = ViewIds.tui_gift_brief_card_img;
      ImageView tuiGiftBriefCardImg = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftBriefCardImg == null) {
        break missingId;
      }

      id = ViewIds.tui_gift_brief_card_size;
      TextView tuiGiftBriefCardSize = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftBriefCardSize == null) {
        break missingId;
      }

      id = ViewIds.tui_gift_brief_card_title;
      TextView tuiGiftBriefCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftBriefCardTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view, so the constructor never gets a null.
      return new TuiGiftDialogBriefAlbumItemBinding((ConstraintLayout) rootView,
          tuiGiftBriefCardBg, tuiGiftBriefCardFlag, tuiGiftBriefCardImg, tuiGiftBriefCardSize, tuiGiftBriefCardTitle);
    }
    // getResourceName gives the id's full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
