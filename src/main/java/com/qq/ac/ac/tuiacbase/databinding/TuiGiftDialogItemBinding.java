/*
 * Gives a page typed access to the views of one common gift item. inflate builds layout
 * tui_gift_dialog_item, attaches it only on request, and passes the root to bind. bind finds the
 * seven required children by id in a fixed order and builds the binding only if all are present;
 * otherwise it throws a NullPointerException naming the first absent id. Compared with the
 * closeness item, this one has a desc note text but no description wrapper layout and no lock
 * image.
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
 * The views of one gift of the common gift list (layout tui_gift_dialog_item) that its page
 * reads, plus its root.
 * Built only through inflate or bind; every field is non-null once built.
 */
public final class TuiGiftDialogItemBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns this same instance on every
   * call.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tuiGiftDialogItemDesc;

  @NonNull
  public final TextView tuiGiftDialogItemDescNote;

  @NonNull
  public final ImageView tuiGiftDialogItemImg;

  /**
   * Found by id under the root, never the root itself, because the lookup only searches the root's
   * children.
   */
  @NonNull
  public final ConstraintLayout tuiGiftDialogItemLayout;

  @NonNull
  public final TextView tuiGiftDialogItemName;

  @NonNull
  public final TextView tuiGiftDialogItemPrice;

  @NonNull
  public final TextView tuiGiftDialogTips;

  /**
   * Only bind calls this, and only after checking that each view is non-null.
   */
  private TuiGiftDialogItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tuiGiftDialogItemDesc,
      @NonNull TextView tuiGiftDialogItemDescNote,
      @NonNull ImageView tuiGiftDialogItemImg,
      @NonNull ConstraintLayout tuiGiftDialogItemLayout,
      @NonNull TextView tuiGiftDialogItemName,
      @NonNull TextView tuiGiftDialogItemPrice,
      @NonNull TextView tuiGiftDialogTips) {
    this.rootView = rootView;
    this.tuiGiftDialogItemDesc = tuiGiftDialogItemDesc;
    this.tuiGiftDialogItemDescNote = tuiGiftDialogItemDescNote;
    this.tuiGiftDialogItemImg = tuiGiftDialogItemImg;
    this.tuiGiftDialogItemLayout = tuiGiftDialogItemLayout;
    this.tuiGiftDialogItemName = tuiGiftDialogItemName;
    this.tuiGiftDialogItemPrice = tuiGiftDialogItemPrice;
    this.tuiGiftDialogTips = tuiGiftDialogTips;
  }

  /**
   * The covariant ConstraintLayout return type spares callers a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflate(inflater, null, false): the view comes back detached, with no parent to
   * build its layout params against.
   */
  @NonNull
  public static TuiGiftDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent fails at the addView call.
   */
  @NonNull
  public static TuiGiftDialogItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root itself. With true it would
    // return the parent, and the binding's root would be the wrong view.
    View root = inflater.inflate(LayoutIds.tui_gift_dialog_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException if rootView is not a ConstraintLayout, but only after all seven
   * lookups succeed, so a missing child is always reported first.
   */
  @NonNull
  public static TuiGiftDialogItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so that the exception names the first missing view.
    int id;
    // The order of the lookups decides which id is named when several are missing. With both name
    // and price absent, name is checked first, so id holds ViewIds.tui_gift_dialog_item_name at
    // the throw.
    missingId: {
      id = ViewIds.tui_gift_dialog_item_desc;
      TextView tuiGiftDialogItemDesc = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftDialogItemDesc == null) {
        break missingId;
      }

      id = ViewIds.tui_gift_dialog_item_desc_note;
      TextView tuiGiftDialogItemDescNote = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftDialogItemDescNote == null) {
        break missingId;
      }

      id = ViewIds.tui_gift_dialog_item_img;
      ImageView tuiGiftDialogItemImg = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftDialogItemImg == null) {
        break missingId;
      }

      id = ViewIds.tui_gift_dialog_item_layout;
      ConstraintLayout tuiGiftDialogItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftDialogItemLayout == null) {
        break missingId;
      }

      id = ViewIds.tui_gift_dialog_item_name;
      TextView tuiGiftDialogItemName = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftDialogItemName == null) {
        break missingId;
      }

      id = ViewIds.tui_gift_dialog_item_price;
      TextView tuiGiftDialogItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftDialogItemPrice == null) {
        break missingId;
      }

      id = ViewIds.tui_gift_dialog_tips;
      TextView tuiGiftDialogTips = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftDialogTips == null) {
        break missingId;
      }

      return new TuiGiftDialogItemBinding((ConstraintLayout) rootView,
          tuiGiftDialogItemDesc, tuiGiftDialogItemDescNote, tuiGiftDialogItemImg, tuiGiftDialogItemLayout, tuiGiftDialogItemName, tuiGiftDialogItemPrice, tuiGiftDialogTips);
    }
    // Reached only through a break; id is then the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
