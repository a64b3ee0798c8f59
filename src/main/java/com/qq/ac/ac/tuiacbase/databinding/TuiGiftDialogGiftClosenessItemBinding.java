/*
 * Gives a page typed access to the views of one closeness gift item, so it reads fields instead of
 * searching the view tree each time. inflate builds the layout from LayoutIds, attaches it to a
 * parent only on request, and hands the root to bind. bind looks up the required children by their
 * ViewIds ids in a fixed order. It either builds the binding or throws a NullPointerException
 * naming the first id it could not find. Instances share no state; each one holds only its root
 * and the children found under it.
 */
package com.qq.ac.ac.tuiacbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.color.LayoutIds;
import app.resource.color.ViewIds;

/**
 * The views of one gift of the closeness gift list (layout tui_gift_dialog_gift_closeness_item)
 * that its page reads, plus its root.
 * Built only through inflate or bind; every field is non-null once built.
 */
public final class TuiGiftDialogGiftClosenessItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the very view given to bind, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tuiGiftDialogItemDesc;

  @NonNull
  public final LinearLayout tuiGiftDialogItemDescLayout;

  @NonNull
  public final ImageView tuiGiftDialogItemImg;

  /**
   * bind finds this by id among the root's children, never matching the root itself, so it is a
   * separate view from rootView even though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout tuiGiftDialogItemLayout;

  @NonNull
  public final ImageView tuiGiftDialogItemLockImg;

  @NonNull
  public final TextView tuiGiftDialogItemName;

  @NonNull
  public final TextView tuiGiftDialogItemPrice;

  @NonNull
  public final TextView tuiGiftDialogTips;

  /**
   * Private, so instances come only from bind, which passes only views it has already checked to
   * be non-null.
   */
  private TuiGiftDialogGiftClosenessItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tuiGiftDialogItemDesc,
      @NonNull LinearLayout tuiGiftDialogItemDescLayout,
      @NonNull ImageView tuiGiftDialogItemImg,
      @NonNull ConstraintLayout tuiGiftDialogItemLayout,
      @NonNull ImageView tuiGiftDialogItemLockImg,
      @NonNull TextView tuiGiftDialogItemName,
      @NonNull TextView tuiGiftDialogItemPrice,
      @NonNull TextView tuiGiftDialogTips) {
    this.rootView = rootView;
    this.tuiGiftDialogItemDesc = tuiGiftDialogItemDesc;
    this.tuiGiftDialogItemDescLayout = tuiGiftDialogItemDescLayout;
    this.tuiGiftDialogItemImg = tuiGiftDialogItemImg;
    this.tuiGiftDialogItemLayout = tuiGiftDialogItemLayout;
    this.tuiGiftDialogItemLockImg = tuiGiftDialogItemLockImg;
    this.tuiGiftDialogItemName = tuiGiftDialogItemName;
    this.tuiGiftDialogItemPrice = tuiGiftDialogItemPrice;
    this.tuiGiftDialogTips = tuiGiftDialogTips;
  }

  /**
   * The narrower ConstraintLayout return type still satisfies ViewBinding and spares callers a
   * cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attaching, so the returned root is
   * left detached.
   */
  @NonNull
  public static TuiGiftDialogGiftClosenessItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null, since addView is called on it. When
   * it is false, the parent only helps the inflater build layout params for the root.
   */
  @NonNull
  public static TuiGiftDialogGiftClosenessItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes inflate return the layout's own root rather than the parent. bind
    // needs that root, and the explicit addView below does the attaching instead.
    View root = inflater.inflate(LayoutIds.tui_gift_dialog_gift_closeness_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout: it has to be a ViewGroup for any child to be found,
   * and a ConstraintLayout for the final cast, which runs only after every lookup has succeeded.
   */
  @NonNull
  public static TuiGiftDialogGiftClosenessItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so that the exception names the first missing view.
    int id;
    // Each failed lookup breaks out of this labelled block to the throw below, and a full pass
    // ends in a return. Example: if desc is found but desc_layout is not, id still holds
    // ViewIds.tui_gift_dialog_item_desc_layout when the message is built.
    missingId: {
      id = ViewIds.tui_gift_dialog_item_desc;
      // findChildViewById searches the children's subtrees in child order and never matches
      // rootView itself. If two views share an id, the one under the earliest child wins.
      TextView tuiGiftDialogItemDesc = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftDialogItemDesc == null) {
        break missingId;
      }

      id = ViewIds.tui_gift_dialog_item_desc_layout;
      LinearLayout tuiGiftDialogItemDescLayout = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftDialogItemDescLayout == null) {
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

      id = ViewIds.tui_gift_dialog_item_lock_img;
      ImageView tuiGiftDialogItemLockImg = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftDialogItemLockImg == null) {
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

      return new TuiGiftDialogGiftClosenessItemBinding((ConstraintLayout) rootView,
          tuiGiftDialogItemDesc, tuiGiftDialogItemDescLayout, tuiGiftDialogItemImg, tuiGiftDialogItemLayout, tuiGiftDialogItemLockImg, tuiGiftDialogItemName, tuiGiftDialogItemPrice, tuiGiftDialogTips);
    }
    // getResourceName turns the int back into its full package:type/entry name, so the message
    // shows the resource name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
