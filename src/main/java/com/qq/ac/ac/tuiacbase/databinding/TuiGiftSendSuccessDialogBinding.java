/*
 * Gives a page typed access to the views of the dialog shown after a gift is sent. inflate builds
 * layout tui_gift_send_success_dialog, attaches it to a parent only when asked, and passes the
 * root to bind. bind looks up six required children under that root in a fixed order and stops at
 * the first one missing, throwing a NullPointerException with its resource name. Once built, the
 * binding only hands out the root and those children.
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
 * The views of the dialog shown after a gift is sent (layout tui_gift_send_success_dialog) that
 * its page reads, plus its root.
 * Built only through inflate or bind; every field is non-null once built.
 */
public final class TuiGiftSendSuccessDialogBinding implements ViewBinding {
  /**
   * The root view given to bind; getRoot returns it unchanged.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView tuiGiftBackImg;

  @NonNull
  public final TextView tuiGiftBackName;

  @NonNull
  public final TextView tuiGiftReceive;

  @NonNull
  public final ImageView tuiGiftSendItemImg;

  @NonNull
  public final TextView tuiGiftSendItemName;

  @NonNull
  public final TextView tuiGiftSuccessDesc;

  /**
   * Reached only from bind, after every lookup has returned a view.
   */
  private TuiGiftSendSuccessDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView tuiGiftBackImg,
      @NonNull TextView tuiGiftBackName,
      @NonNull TextView tuiGiftReceive,
      @NonNull ImageView tuiGiftSendItemImg,
      @NonNull TextView tuiGiftSendItemName,
      @NonNull TextView tuiGiftSuccessDesc) {
    this.rootView = rootView;
    this.tuiGiftBackImg = tuiGiftBackImg;
    this.tuiGiftBackName = tuiGiftBackName;
    this.tuiGiftReceive = tuiGiftReceive;
    this.tuiGiftSendItemImg = tuiGiftSendItemImg;
    this.tuiGiftSendItemName = tuiGiftSendItemName;
    this.tuiGiftSuccessDesc = tuiGiftSuccessDesc;
  }

  /**
   * Returns the stored root; the ConstraintLayout return type narrows the ViewBinding signature.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false), so the dialog view is left unattached.
   */
  @NonNull
  public static TuiGiftSendSuccessDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent may be null only when attachToParent is false, because attaching calls
   * parent.addView.
   */
  @NonNull
  public static TuiGiftSendSuccessDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the dialog's own root; attaching, if
    // requested, happens through addView.
    View root = inflater.inflate(LayoutIds.tui_gift_send_success_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view must be a ViewGroup for any child to be found and a ConstraintLayout for the final
   * cast; the cast is checked only after all six lookups pass.
   */
  @NonNull
  public static TuiGiftSendSuccessDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so that the exception names the first missing view.
    int id;
    // A null lookup jumps past the return to the throw. Example: if receive is missing, the two
    // back views are already found, and id holds ViewIds.tui_gift_receive when the error is built.
    missingId: {
      id = ViewIds.tui_gift_back_img;
      ImageView tuiGiftBackImg = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftBackImg == null) {
        break missingId;
      }

      id = ViewIds.tui_gift_back_name;
      TextView tuiGiftBackName = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftBackName == null) {
        break missingId;
      }

      id = ViewIds.tui_gift_receive;
      TextView tuiGiftReceive = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftReceive == null) {
        break missingId;
      }

      id = ViewIds.tui_gift_send_item_img;
      ImageView tuiGiftSendItemImg = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftSendItemImg == null) {
        break missingId;
      }

      id = ViewIds.tui_gift_send_item_name;
      TextView tuiGiftSendItemName = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftSendItemName == null) {
        break missingId;
      }

      id = ViewIds.tui_gift_success_desc;
      TextView tuiGiftSuccessDesc = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftSuccessDesc == null) {
        break missingId;
      }

      return new TuiGiftSendSuccessDialogBinding((ConstraintLayout) rootView,
          tuiGiftBackImg, tuiGiftBackName, tuiGiftReceive, tuiGiftSendItemImg, tuiGiftSendItemName, tuiGiftSuccessDesc);
    }
    // id still holds the id of the lookup that failed, so this name identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
