/*
 * Wraps the inflated send danmu popup window layout, whose root is a PanelSwitchLayout. It exposes
 * the emoji keyboard switch view, the comment edit box with its background view, the emoji panel,
 * the send text and the tv_remainder_input_size_tip text. bind checks the six children in field
 * order and stops at the first absent one, throwing a NullPointerException with that id's resource
 * name, so callers receive either every view or none. inflate creates the tree and always routes
 * it through bind.
 */
package com.qq.ac.emoji.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.effective.android.panel.view.PanelSwitchLayout;
import com.qq.ac.emoji.EmojiIdRes;
import com.qq.ac.emoji.EmojiLayoutRes;
import com.qq.ac.emoji.widget.EmojiPanelLayout;

/**
 * A view binding class for the layout file send_danmu_popup_window_layout.
 */
public final class SendDanmuPopupWindowLayoutBinding implements ViewBinding {
  @NonNull
  private final PanelSwitchLayout rootView;

  @NonNull
  public final View btnEmojiKeyboardSwitch;

  @NonNull
  public final EditText commentEdit;

  @NonNull
  public final EmojiPanelLayout emojiPanelLayout;

  @NonNull
  public final View etBg;

  @NonNull
  public final TextView sendComment;

  @NonNull
  public final TextView tvRemainderInputSizeTip;

  private SendDanmuPopupWindowLayoutBinding(@NonNull PanelSwitchLayout rootView,
      @NonNull View btnEmojiKeyboardSwitch, @NonNull EditText commentEdit,
      @NonNull EmojiPanelLayout emojiPanelLayout, @NonNull View etBg,
      @NonNull TextView sendComment, @NonNull TextView tvRemainderInputSizeTip) {
    this.rootView = rootView;
    this.btnEmojiKeyboardSwitch = btnEmojiKeyboardSwitch;
    this.commentEdit = commentEdit;
    this.emojiPanelLayout = emojiPanelLayout;
    this.etBg = etBg;
    this.sendComment = sendComment;
    this.tvRemainderInputSizeTip = tvRemainderInputSizeTip;
  }

  @Override
  @NonNull
  public PanelSwitchLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SendDanmuPopupWindowLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the exception can name the missing view.
    int id;
    // A view carrying one of these ids on the root itself is not matched, since the lookup
    // searches only the root's children.
    missingId: {
      id = EmojiIdRes.btn_emoji_keyboard_switch;
      View btnEmojiKeyboardSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnEmojiKeyboardSwitch == null) {
        break missingId;
      }

      id = EmojiIdRes.comment_edit;
      EditText commentEdit = ViewBindings.findChildViewById(rootView, id);
      if (commentEdit == null) {
        break missingId;
      }

      // The view found under this id must be an EmojiPanelLayout. Otherwise the generic return
      // fails with ClassCastException at this assignment rather than being reported as missing.
      id = EmojiIdRes.emojiPanelLayout;
      EmojiPanelLayout emojiPanelLayout = ViewBindings.findChildViewById(rootView, id);
      if (emojiPanelLayout == null) {
        break missingId;
      }

      id = EmojiIdRes.et_bg;
      View etBg = ViewBindings.findChildViewById(rootView, id);
      if (etBg == null) {
        break missingId;
      }

      id = EmojiIdRes.send_comment;
      TextView sendComment = ViewBindings.findChildViewById(rootView, id);
      if (sendComment == null) {
        break missingId;
      }

      id = EmojiIdRes.tv_remainder_input_size_tip;
      TextView tvRemainderInputSizeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainderInputSizeTip == null) {
        break missingId;
      }

      // The root is cast to PanelSwitchLayout only after all six children resolve, so a missing
      // child is reported ahead of a wrong root type.
      return new SendDanmuPopupWindowLayoutBinding((PanelSwitchLayout) rootView,
          btnEmojiKeyboardSwitch, commentEdit, emojiPanelLayout, etBg, sendComment,
          tvRemainderInputSizeTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static SendDanmuPopupWindowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SendDanmuPopupWindowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but without attaching lets the root take layout params from
    // parent. The manual addView below needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(EmojiLayoutRes.send_danmu_popup_window_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
