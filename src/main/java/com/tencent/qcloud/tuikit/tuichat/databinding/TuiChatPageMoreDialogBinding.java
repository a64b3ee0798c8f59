/*
 * Binds the more-actions dialog layout: a cancel row and a restart row, each a ConstraintLayout
 * holding a text, plus a restart icon inside its own ConstraintLayout. bind resolves all six views
 * before building the object, so any binding that exists has every field filled. The first missing
 * id aborts with a NullPointerException carrying that id's resource name. getRoot hands back the
 * outer ConstraintLayout for the caller to show or attach.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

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

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.R.ViewIds;

public final class TuiChatPageMoreDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ConstraintLayout; bind assigns whatever view it finds for this id to that type, so
   * another view class in the layout causes a ClassCastException in bind.
   */
  @NonNull
  public final ConstraintLayout tuiChatMoreCancelLayout;

  @NonNull
  public final TextView tuiChatMoreCancelText;

  @NonNull
  public final ImageView tuiChatMoreRestartIcon;

  @NonNull
  public final ConstraintLayout tuiChatMoreRestartIconLayout;

  @NonNull
  public final ConstraintLayout tuiChatMoreRestartLayout;

  @NonNull
  public final TextView tuiChatMoreRestartText;

  private TuiChatPageMoreDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout tuiChatMoreCancelLayout, @NonNull TextView tuiChatMoreCancelText,
      @NonNull ImageView tuiChatMoreRestartIcon,
      @NonNull ConstraintLayout tuiChatMoreRestartIconLayout,
      @NonNull ConstraintLayout tuiChatMoreRestartLayout, @NonNull TextView tuiChatMoreRestartText) {
    this.rootView = rootView;
    this.tuiChatMoreCancelLayout = tuiChatMoreCancelLayout;
    this.tuiChatMoreCancelText = tuiChatMoreCancelText;
    this.tuiChatMoreRestartIcon = tuiChatMoreRestartIcon;
    this.tuiChatMoreRestartIconLayout = tuiChatMoreRestartIconLayout;
    this.tuiChatMoreRestartLayout = tuiChatMoreRestartLayout;
    this.tuiChatMoreRestartText = tuiChatMoreRestartText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuiChatPageMoreDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root with no parent layout params, attached to nothing; add it through getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuiChatPageMoreDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the new root rather than parent, which bind
    // needs because it casts that view to ConstraintLayout.
    View root = inflater.inflate(R.layout.tui_chat_page_more_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuiChatPageMoreDialogBinding bind(@NonNull View rootView) {
    int id;
    // The success path returns from inside this labeled block, so the code after it runs only on a
    // break, with id set to the id whose lookup just failed. For example, if only
    // tui_chat_more_restart_icon is absent, the two cancel lookups pass, id is then set to the
    // icon's id, and the break leads to an error naming it.
    missingId: {
      id = ViewIds.tui_chat_more_cancel_layout;
      ConstraintLayout tuiChatMoreCancelLayout = ViewBindings.findChildViewById(rootView, id);
      if (tuiChatMoreCancelLayout == null) {
        break missingId;
      }

      id = ViewIds.tui_chat_more_cancel_text;
      TextView tuiChatMoreCancelText = ViewBindings.findChildViewById(rootView, id);
      if (tuiChatMoreCancelText == null) {
        break missingId;
      }

      id = ViewIds.tui_chat_more_restart_icon;
      ImageView tuiChatMoreRestartIcon = ViewBindings.findChildViewById(rootView, id);
      if (tuiChatMoreRestartIcon == null) {
        break missingId;
      }

      id = ViewIds.tui_chat_more_restart_icon_layout;
      ConstraintLayout tuiChatMoreRestartIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (tuiChatMoreRestartIconLayout == null) {
        break missingId;
      }

      id = ViewIds.tui_chat_more_restart_layout;
      ConstraintLayout tuiChatMoreRestartLayout = ViewBindings.findChildViewById(rootView, id);
      if (tuiChatMoreRestartLayout == null) {
        break missingId;
      }

      id = ViewIds.tui_chat_more_restart_text;
      TextView tuiChatMoreRestartText = ViewBindings.findChildViewById(rootView, id);
      if (tuiChatMoreRestartText == null) {
        break missingId;
      }

      return new TuiChatPageMoreDialogBinding((ConstraintLayout) rootView,
          tuiChatMoreCancelLayout, tuiChatMoreCancelText, tuiChatMoreRestartIcon,
          tuiChatMoreRestartIconLayout, tuiChatMoreRestartLayout, tuiChatMoreRestartText);
    }
    // The resource name, not the raw int, goes into the message, so the failing view can be
    // matched to the layout by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
