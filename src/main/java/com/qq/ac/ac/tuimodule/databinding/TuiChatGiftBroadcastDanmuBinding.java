/*
 * Holds typed references to the five views of a gift broadcast item layout rooted in a
 * ConstraintLayout: two TextViews and three ImageViews. The inflate overloads create the tree and
 * pass its root to bind. bind looks up each child by id in a fixed order and builds the binding
 * through the private constructor only when all five are present. An absent child stops the
 * lookups and produces a NullPointerException naming that child's id; later children are not
 * checked.
 */
package com.qq.ac.ac.tuimodule.databinding;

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

import app.resources2.LayoutRes2;
import chatres.ViewIds;

public final class TuiChatGiftBroadcastDanmuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tuiGiftDialogTipsGiftDes;

  @NonNull
  public final ImageView tuiGiftDialogTipsGiftIcon;

  @NonNull
  public final TextView tuiGiftDialogTipsGiftUser;

  @NonNull
  public final ImageView tuiGiftDialogTipsGiftUserIcon;

  @NonNull
  public final ImageView tuiGiftDialogTipsHeader;

  private TuiChatGiftBroadcastDanmuBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tuiGiftDialogTipsGiftDes, @NonNull ImageView tuiGiftDialogTipsGiftIcon,
      @NonNull TextView tuiGiftDialogTipsGiftUser,
      @NonNull ImageView tuiGiftDialogTipsGiftUserIcon,
      @NonNull ImageView tuiGiftDialogTipsHeader) {
    this.rootView = rootView;
    this.tuiGiftDialogTipsGiftDes = tuiGiftDialogTipsGiftDes;
    this.tuiGiftDialogTipsGiftIcon = tuiGiftDialogTipsGiftIcon;
    this.tuiGiftDialogTipsGiftUser = tuiGiftDialogTipsGiftUser;
    this.tuiGiftDialogTipsGiftUserIcon = tuiGiftDialogTipsGiftUserIcon;
    this.tuiGiftDialogTipsHeader = tuiGiftDialogTipsHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuiChatGiftBroadcastDanmuBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false; the result is detached, and no parent
    // is there to build layout params for it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuiChatGiftBroadcastDanmuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that inflate returns the layout root, not the parent;
    // the parent, when given, still provides layout params.
    View root = inflater.inflate(LayoutRes2.tui_chat_gift_broadcast_danmu, parent, false);
    // Attaching after inflation requires a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuiChatGiftBroadcastDanmuBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if the header image is the only absent view, the four lookups before it succeed and
    // id becomes tui_gift_dialog_tips_header. The break then skips the constructor call, and the
    // throw reports that id.
    missingId: {
      id = ViewIds.tui_gift_dialog_tips_gift_des;
      // The generic lookup result is checked against TextView on assignment, so a view of another
      // class under this id throws ClassCastException, not the missing-view error.
      TextView tuiGiftDialogTipsGiftDes = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftDialogTipsGiftDes == null) {
        break missingId;
      }

      id = ViewIds.tui_gift_dialog_tips_gift_icon;
      ImageView tuiGiftDialogTipsGiftIcon = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftDialogTipsGiftIcon == null) {
        break missingId;
      }

      id = ViewIds.tui_gift_dialog_tips_gift_user;
      TextView tuiGiftDialogTipsGiftUser = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftDialogTipsGiftUser == null) {
        break missingId;
      }

      id = ViewIds.tui_gift_dialog_tips_gift_user_icon;
      ImageView tuiGiftDialogTipsGiftUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftDialogTipsGiftUserIcon == null) {
        break missingId;
      }

      id = ViewIds.tui_gift_dialog_tips_header;
      ImageView tuiGiftDialogTipsHeader = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftDialogTipsHeader == null) {
        break missingId;
      }

      // The root cast happens only after all five children are found, so a wrong root type
      // surfaces as ClassCastException at this point.
      return new TuiChatGiftBroadcastDanmuBinding((ConstraintLayout) rootView, tuiGiftDialogTipsGiftDes, tuiGiftDialogTipsGiftIcon, tuiGiftDialogTipsGiftUser, tuiGiftDialogTipsGiftUserIcon, tuiGiftDialogTipsHeader);
    }
    // getResourceName gives the package:type/entry form of the stored id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
