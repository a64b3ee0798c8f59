/*
 * Gives a page typed access to the views of the closeness card picture dialog. inflate builds
 * layout tui_receiver_chat_card_pic_dialog, optionally attaches it, and passes the root to bind.
 * bind finds the four required children by id in order, or throws a NullPointerException naming
 * the first one it cannot find.
 */
package com.qq.ac.ac.tuiacbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resource.color.LayoutIds;
import app.resource.color.ViewIds;

/**
 * The views of the dialog showing one closeness card picture (layout
 * tui_receiver_chat_card_pic_dialog) that its page reads, plus its root.
 * Built only through inflate or bind; every field is non-null once built.
 */
public final class TuiReceiverChatCardPicDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so callers get only View methods on it and need a cast for anything more
   * specific.
   */
  @NonNull
  public final View tuiGiftBriefCardBg;

  @NonNull
  public final ImageView tuiGiftBriefCardImg;

  /**
   * Also a plain View, found by its own id.
   */
  @NonNull
  public final View tuiGiftBriefCardUnown;

  @NonNull
  public final ImageView tuiReceiverChatCardPicClose;

  /**
   * Private; bind is the only caller and passes only non-null views.
   */
  private TuiReceiverChatCardPicDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull View tuiGiftBriefCardBg,
      @NonNull ImageView tuiGiftBriefCardImg,
      @NonNull View tuiGiftBriefCardUnown,
      @NonNull ImageView tuiReceiverChatCardPicClose) {
    this.rootView = rootView;
    this.tuiGiftBriefCardBg = tuiGiftBriefCardBg;
    this.tuiGiftBriefCardImg = tuiGiftBriefCardImg;
    this.tuiGiftBriefCardUnown = tuiGiftBriefCardUnown;
    this.tuiReceiverChatCardPicClose = tuiReceiverChatCardPicClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuiReceiverChatCardPicDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent, since addView is called on it.
   */
  @NonNull
  public static TuiReceiverChatCardPicDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout's root, not the parent, because attachToRoot is false.
    View root = inflater.inflate(LayoutIds.tui_receiver_chat_card_pic_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws ClassCastException if rootView is not a ConstraintLayout, but only after all four
   * lookups succeed.
   */
  @NonNull
  public static TuiReceiverChatCardPicDialogBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so that the exception names the first missing view.
    int id;
    // Lookups run in the order bg, img, unown, close. Example: with unown and close both missing,
    // the break happens at unown, so that id is the one reported.
    missingId: {
      id = ViewIds.tui_gift_brief_card_bg;
      View tuiGiftBriefCardBg = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftBriefCardBg == null) {
        break missingId;
      }

      id = ViewIds.tui_gift_brief_card_img;
      ImageView tuiGiftBriefCardImg = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftBriefCardImg == null) {
        break missingId;
      }

      id = ViewIds.tui_gift_brief_card_unown;
      View tuiGiftBriefCardUnown = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftBriefCardUnown == null) {
        break missingId;
      }

      id = ViewIds.tui_receiver_chat_card_pic_close;
      ImageView tuiReceiverChatCardPicClose = ViewBindings.findChildViewById(rootView, id);
      if (tuiReceiverChatCardPicClose == null) {
        break missingId;
      }

      return new TuiReceiverChatCardPicDialogBinding((ConstraintLayout) rootView,
          tuiGiftBriefCardBg, tuiGiftBriefCardImg, tuiGiftBriefCardUnown, tuiReceiverChatCardPicClose);
    }
    // Reached only through a break, with id set to the lookup that came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
