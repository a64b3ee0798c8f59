/*
 * Inflates the chat input layout resource, or wraps one that is already inflated, and resolves its
 * seventeen child views into final fields so callers can reach them without repeated lookups. Both
 * inflate overloads funnel into bind. bind looks each view up by ID in a fixed order and builds
 * the object only when all of them are found; otherwise it throws with the resource name of the
 * first ID that failed. The root view must be a LinearLayout, and the references held stay tied to
 * that one view tree.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.input.ReplyPreviewBar;
import com.tencent.qcloud.tuikit.tuichat.component.inputedittext.TIMMentionEditText;

import org.libpag.PAGView;

public final class ChatInputLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the same LinearLayout that was
   * passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout aiChatInputLayout;

  @NonNull
  public final TextView chatGiftTips;

  @NonNull
  public final TIMMentionEditText chatMessageInput;

  @NonNull
  public final Button chatVoiceInput;

  @NonNull
  public final ImageView faceBtn;

  @NonNull
  public final ImageView giftBtn;

  @NonNull
  public final FrameLayout giftBtnLayout;

  @NonNull
  public final PAGView giftBtnPag;

  @NonNull
  public final ImageView mainPageBtn;

  @NonNull
  public final ImageView moreBtn;

  @NonNull
  public final RelativeLayout moreGroups;

  @NonNull
  public final ReplyPreviewBar quotePreviewBar;

  @NonNull
  public final ReplyPreviewBar replyPreviewBar;

  @NonNull
  public final TextView sendBtn;

  @NonNull
  public final ImageView voiceInputSwitch;

  @NonNull
  public final ImageView whisperBtn;

  @NonNull
  public final ImageView wrappingBtn;

  /**
   * Private so that instances come only from bind, after every lookup has returned non-null; the
   * arguments are stored as given.
   */
  private ChatInputLayoutBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout aiChatInputLayout,
      @NonNull TextView chatGiftTips, @NonNull TIMMentionEditText chatMessageInput,
      @NonNull Button chatVoiceInput, @NonNull ImageView faceBtn, @NonNull ImageView giftBtn,
      @NonNull FrameLayout giftBtnLayout, @NonNull PAGView giftBtnPag,
      @NonNull ImageView mainPageBtn, @NonNull ImageView moreBtn, @NonNull RelativeLayout moreGroups,
      @NonNull ReplyPreviewBar quotePreviewBar, @NonNull ReplyPreviewBar replyPreviewBar,
      @NonNull TextView sendBtn, @NonNull ImageView voiceInputSwitch,
      @NonNull ImageView whisperBtn, @NonNull ImageView wrappingBtn) {
    this.rootView = rootView;
    this.aiChatInputLayout = aiChatInputLayout;
    this.chatGiftTips = chatGiftTips;
    this.chatMessageInput = chatMessageInput;
    this.chatVoiceInput = chatVoiceInput;
    this.faceBtn = faceBtn;
    this.giftBtn = giftBtn;
    this.giftBtnLayout = giftBtnLayout;
    this.giftBtnPag = giftBtnPag;
    this.mainPageBtn = mainPageBtn;
    this.moreBtn = moreBtn;
    this.moreGroups = moreGroups;
    this.quotePreviewBar = quotePreviewBar;
    this.replyPreviewBar = replyPreviewBar;
    this.sendBtn = sendBtn;
    this.voiceInputSwitch = voiceInputSwitch;
    this.whisperBtn = whisperBtn;
    this.wrappingBtn = wrappingBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a parent
    // and the caller must add it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatInputLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build layout params for
    // that parent, yet it returns the layout's own root instead of parent, which bind needs for
    // its cast.
    View root = inflater.inflate(R.layout.chat_input_layout, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, so parent must be non-null whenever
      // attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatInputLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below and skips
    // construction; the block is left by return only when all seventeen views were found.
    missingId: {
      // id is updated before every lookup, so after a break it still holds the ID that came back
      // null; for example, if face_btn is absent, the four earlier lookups succeed, the remaining
      // ones are never tried and the message names face_btn.
      id = R.ViewIds.ai_chat_input_layout;
      // findChildViewById searches the root's descendants rather than the root itself and returns
      // null when the view is absent instead of throwing; the assignment also casts to the
      // declared type, so a view of another class under this ID fails with ClassCastException.
      LinearLayout aiChatInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (aiChatInputLayout == null) {
        break missingId;
      }

      id = R.ViewIds.chat_gift_tips;
      TextView chatGiftTips = ViewBindings.findChildViewById(rootView, id);
      if (chatGiftTips == null) {
        break missingId;
      }

      id = R.ViewIds.chat_message_input;
      TIMMentionEditText chatMessageInput = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageInput == null) {
        break missingId;
      }

      id = R.ViewIds.chat_voice_input;
      Button chatVoiceInput = ViewBindings.findChildViewById(rootView, id);
      if (chatVoiceInput == null) {
        break missingId;
      }

      id = R.ViewIds.face_btn;
      ImageView faceBtn = ViewBindings.findChildViewById(rootView, id);
      if (faceBtn == null) {
        break missingId;
      }

      id = R.ViewIds.gift_btn;
      ImageView giftBtn = ViewBindings.findChildViewById(rootView, id);
      if (giftBtn == null) {
        break missingId;
      }

      id = R.ViewIds.gift_btn_layout;
      FrameLayout giftBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (giftBtnLayout == null) {
        break missingId;
      }

      id = R.ViewIds.gift_btn_pag;
      PAGView giftBtnPag = ViewBindings.findChildViewById(rootView, id);
      if (giftBtnPag == null) {
        break missingId;
      }

      id = R.ViewIds.main_page_btn;
      ImageView mainPageBtn = ViewBindings.findChildViewById(rootView, id);
      if (mainPageBtn == null) {
        break missingId;
      }

      id = R.ViewIds.more_btn;
      ImageView moreBtn = ViewBindings.findChildViewById(rootView, id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.ViewIds.more_groups;
      RelativeLayout moreGroups = ViewBindings.findChildViewById(rootView, id);
      if (moreGroups == null) {
        break missingId;
      }

      id = R.ViewIds.quote_preview_bar;
      ReplyPreviewBar quotePreviewBar = ViewBindings.findChildViewById(rootView, id);
      if (quotePreviewBar == null) {
        break missingId;
      }

      id = R.ViewIds.reply_preview_bar;
      ReplyPreviewBar replyPreviewBar = ViewBindings.findChildViewById(rootView, id);
      if (replyPreviewBar == null) {
        break missingId;
      }

      id = R.ViewIds.send_btn;
      TextView sendBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendBtn == null) {
        break missingId;
      }

      id = R.ViewIds.voice_input_switch;
      ImageView voiceInputSwitch = ViewBindings.findChildViewById(rootView, id);
      if (voiceInputSwitch == null) {
        break missingId;
      }

      id = R.ViewIds.whisper_btn;
      ImageView whisperBtn = ViewBindings.findChildViewById(rootView, id);
      if (whisperBtn == null) {
        break missingId;
      }

      id = R.ViewIds.wrapping_btn;
      ImageView wrappingBtn = ViewBindings.findChildViewById(rootView, id);
      if (wrappingBtn == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout, so binding a view whose top element has another
      // type throws ClassCastException rather than the missing-view exception.
      return new ChatInputLayoutBinding((LinearLayout) rootView, aiChatInputLayout, chatGiftTips,
          chatMessageInput, chatVoiceInput, faceBtn, giftBtn, giftBtnLayout, giftBtnPag,
          mainPageBtn, moreBtn, moreGroups, quotePreviewBar, replyPreviewBar, sendBtn,
          voiceInputSwitch, whisperBtn, wrappingBtn);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view surfaces as NullPointerException with the resolved resource name
    // appended.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
