/*
 * Gives a page typed access to the two text views of the dialog for a gift received in chat.
 * inflate builds layout tui_receiver_chat_gift_dialog and passes its root to bind. bind either
 * finds both texts by id or throws a NullPointerException naming the first one missing.
 */
package com.qq.ac.ac.tuiacbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.color.LayoutIds;
import app.resource.color.ViewIds;

/**
 * The views of the dialog of a gift received in chat (layout tui_receiver_chat_gift_dialog) that
 * its page reads, plus its root.
 * Built only through inflate or bind; every field is non-null once built.
 */
public final class TuiReceiverChatGiftDialogBinding implements ViewBinding {
  /**
   * The view given to bind, which getRoot returns.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tuiGiftReceive;

  @NonNull
  public final TextView tuiGiftSendItemName;

  private TuiReceiverChatGiftDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tuiGiftReceive,
      @NonNull TextView tuiGiftSendItemName) {
    this.rootView = rootView;
    this.tuiGiftReceive = tuiGiftReceive;
    this.tuiGiftSendItemName = tuiGiftSendItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuiReceiverChatGiftDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it.
   */
  @NonNull
  public static TuiReceiverChatGiftDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns this layout's root, which bind needs.
    View root = inflater.inflate(LayoutIds.tui_receiver_chat_gift_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout for the final cast, which runs only after both lookups
   * succeed.
   */
  @NonNull
  public static TuiReceiverChatGiftDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so that the exception names the first missing view.
    int id;
    // receive is looked up first. If it is missing, send_item_name is never searched, and the
    // message names receive.
    missingId: {
      id = ViewIds.tui_gift_receive;
      TextView tuiGiftReceive = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftReceive == null) {
        break missingId;
      }

      id = ViewIds.tui_gift_send_item_name;
      TextView tuiGiftSendItemName = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftSendItemName == null) {
        break missingId;
      }

      return new TuiReceiverChatGiftDialogBinding((ConstraintLayout) rootView,
          tuiGiftReceive, tuiGiftSendItemName);
    }
    // id is the id of the lookup that returned null, turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
