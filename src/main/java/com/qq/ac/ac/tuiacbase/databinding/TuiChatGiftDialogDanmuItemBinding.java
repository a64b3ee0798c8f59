/*
 * Gives typed access to the four child views of the tui_chat_gift_dialog_danmu_item layout. Both
 * inflate overloads inflate the layout and pass it to bind. bind looks up each id in order and
 * either builds the instance through the private constructor or throws an exception that names the
 * first missing view.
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

public final class TuiChatGiftDialogDanmuItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tuiGiftDialogTipsGiftDes;

  @NonNull
  public final ImageView tuiGiftDialogTipsGiftIcon;

  @NonNull
  public final TextView tuiGiftDialogTipsGiftUser;

  @NonNull
  public final ImageView tuiGiftDialogTipsHeader;

  /**
   * Stores the four views only. bind supplies them in parameter order, and swapping the two
   * TextView or the two ImageView arguments would still compile.
   */
  private TuiChatGiftDialogDanmuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tuiGiftDialogTipsGiftDes, @NonNull ImageView tuiGiftDialogTipsGiftIcon,
      @NonNull TextView tuiGiftDialogTipsGiftUser, @NonNull ImageView tuiGiftDialogTipsHeader) {
    this.rootView = rootView;
    this.tuiGiftDialogTipsGiftDes = tuiGiftDialogTipsGiftDes;
    this.tuiGiftDialogTipsGiftIcon = tuiGiftDialogTipsGiftIcon;
    this.tuiGiftDialogTipsGiftUser = tuiGiftDialogTipsGiftUser;
    this.tuiGiftDialogTipsHeader = tuiGiftDialogTipsHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuiChatGiftDialogDanmuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuiChatGiftDialogDanmuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so root is the layout's own top view. parent only
    // supplies layout params here.
    View root = inflater.inflate(LayoutIds.tui_chat_gift_dialog_danmu_item, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuiChatGiftDialogDanmuItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the exception can name the missing view.
    int id;
    // Leaving this block happens only through break, with id set to the first lookup that returned
    // null. For example, if only tui_gift_dialog_tips_gift_user is missing, id ends as that id and
    // the two views already found are dropped.
    missingId: {
      id = ViewIds.tui_gift_dialog_tips_gift_des;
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

      id = ViewIds.tui_gift_dialog_tips_header;
      ImageView tuiGiftDialogTipsHeader = ViewBindings.findChildViewById(rootView, id);
      if (tuiGiftDialogTipsHeader == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. rootView must be a ConstraintLayout, or this
      // cast throws ClassCastException.
      return new TuiChatGiftDialogDanmuItemBinding((ConstraintLayout) rootView,
          tuiGiftDialogTipsGiftDes, tuiGiftDialogTipsGiftIcon, tuiGiftDialogTipsGiftUser,
          tuiGiftDialogTipsHeader);
    }
    // Turns the failing numeric id into its full resource name so the exception message says which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
