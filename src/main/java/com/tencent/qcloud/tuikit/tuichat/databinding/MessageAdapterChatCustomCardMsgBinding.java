/*
 * Binds the custom card message item layout to typed fields. inflate loads the layout and hands
 * its root to bind, which looks up nine required child views by ID. Only if every one is found
 * does bind build an immutable holder around them. Callers then read the views through the public
 * final fields and get the top container from getRoot. A layout lacking any of the nine IDs makes
 * bind throw instead of returning a partly filled holder.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.tuichat.R;

/**
 * Instances come only from bind, through the private constructor, so no field of a returned object
 * is null.
 */
public final class MessageAdapterChatCustomCardMsgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView customCardContentImg;

  @NonNull
  public final ImageView customCardContentImgBg;

  @NonNull
  public final ConstraintLayout customCardContentImgLayout;

  @NonNull
  public final TextView customCardContentMsg;

  @NonNull
  public final ImageView customCardContentOpenBtn;

  @NonNull
  public final ConstraintLayout customCardContentText;

  @NonNull
  public final ImageView leftUserCardIconView;

  @NonNull
  public final ConstraintLayout msgContentLayout;

  @NonNull
  public final CheckBox selectCheckbox;

  private MessageAdapterChatCustomCardMsgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView customCardContentImg, @NonNull ImageView customCardContentImgBg,
      @NonNull ConstraintLayout customCardContentImgLayout, @NonNull TextView customCardContentMsg,
      @NonNull ImageView customCardContentOpenBtn,
      @NonNull ConstraintLayout customCardContentText,
      @NonNull ImageView leftUserCardIconView, @NonNull ConstraintLayout msgContentLayout,
      @NonNull CheckBox selectCheckbox) {
    this.rootView = rootView;
    this.customCardContentImg = customCardContentImg;
    this.customCardContentImgBg = customCardContentImgBg;
    this.customCardContentImgLayout = customCardContentImgLayout;
    this.customCardContentMsg = customCardContentMsg;
    this.customCardContentOpenBtn = customCardContentOpenBtn;
    this.customCardContentText = customCardContentText;
    this.leftUserCardIconView = leftUserCardIconView;
    this.msgContentLayout = msgContentLayout;
    this.selectCheckbox = selectCheckbox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static MessageAdapterChatCustomCardMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageAdapterChatCustomCardMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attachToParent is true, because LayoutInflater returns the parent
    // rather than the new view when asked to attach, and bind needs the inflated root itself. The
    // parent is still used to build the root's layout params.
    View root = inflater.inflate(R.layout.message_adapter_chat_custom_card_msg, parent, false);
    // attachToParent true with a null parent fails here with a NullPointerException, so callers
    // must supply a parent whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageAdapterChatCustomCardMsgBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it names the first child that was not found.
    int id;
    // Leaving the block early skips the return and lands on the error below. The lookups run in a
    // fixed order, so with several IDs missing only the first in that order is reported.
    missingId: {
      id = R.id.custom_card_content_img;
      // The generic result is assigned to an ImageView, so a view with this ID but of another
      // class fails with a ClassCastException rather than being treated as missing.
      ImageView customCardContentImg = ViewBindings.findChildViewById(rootView, id);
      if (customCardContentImg == null) {
        break missingId;
      }

      id = R.id.custom_card_content_img_bg;
      ImageView customCardContentImgBg = ViewBindings.findChildViewById(rootView, id);
      if (customCardContentImgBg == null) {
        break missingId;
      }

      id = R.id.custom_card_content_img_layout;
      ConstraintLayout customCardContentImgLayout = ViewBindings.findChildViewById(rootView, id);
      if (customCardContentImgLayout == null) {
        break missingId;
      }

      id = R.id.custom_card_content_msg;
      TextView customCardContentMsg = ViewBindings.findChildViewById(rootView, id);
      if (customCardContentMsg == null) {
        break missingId;
      }

      id = R.id.custom_card_content_open_btn;
      ImageView customCardContentOpenBtn = ViewBindings.findChildViewById(rootView, id);
      if (customCardContentOpenBtn == null) {
        break missingId;
      }

      id = R.id.custom_card_content_text;
      ConstraintLayout customCardContentText = ViewBindings.findChildViewById(rootView, id);
      if (customCardContentText == null) {
        break missingId;
      }

      id = R.id.left_user_card_icon_view;
      ImageView leftUserCardIconView = ViewBindings.findChildViewById(rootView, id);
      if (leftUserCardIconView == null) {
        break missingId;
      }

      id = R.id.msg_content_layout;
      ConstraintLayout msgContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgContentLayout == null) {
        break missingId;
      }

      id = R.id.select_checkbox;
      CheckBox selectCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (selectCheckbox == null) {
        break missingId;
      }

      // The cast requires the bound root to be a ConstraintLayout; any other root view throws
      // ClassCastException even after all lookups succeeded.
      return new MessageAdapterChatCustomCardMsgBinding((ConstraintLayout) rootView,
          customCardContentImg, customCardContentImgBg, customCardContentImgLayout,
          customCardContentMsg, customCardContentOpenBtn, customCardContentText,
          leftUserCardIconView, msgContentLayout, selectCheckbox);
    }
    // If only select_checkbox is absent, id still holds R.id.select_checkbox, and the message ends
    // with that resource's full name instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
