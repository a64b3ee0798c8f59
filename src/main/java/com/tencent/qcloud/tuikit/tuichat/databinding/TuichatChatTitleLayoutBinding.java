/*
 * Holds direct references to the 26 child views of the tuichat_chat_title_layout layout and its
 * ConstraintLayout root, so callers can use those views without repeated id lookups. Both inflate
 * overloads inflate the layout and pass the root to bind. bind looks up each required id in a
 * fixed order and builds the holder through the private constructor only when every id is found. A
 * missing id stops the lookups at once and raises a NullPointerException that names that id, so a
 * binding that is returned never holds a null view. All references are final and are set once in
 * the constructor.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.timcommon.component.UnreadCountTextView;
import com.tencent.qcloud.tuikit.tuichat.R;

import org.libpag.PAGView;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot. Each public field is
 * one view found by bind, and the private constructor means instances come only from bind or
 * inflate.
 */
public final class TuichatChatTitleLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final UnreadCountTextView newMessageTotalUnread;

  @NonNull
  public final ImageView pageChatAdIcon;

  @NonNull
  public final ConstraintLayout pageChatAdLayout;

  @NonNull
  public final TextView pageChatAdText;

  @NonNull
  public final ImageView pageChatMoreIcon;

  @NonNull
  public final ConstraintLayout pageChatRightLayout;

  @NonNull
  public final ConstraintLayout pageChatShareLayout;

  @NonNull
  public final ConstraintLayout pageChatStoryLayout;

  @NonNull
  public final View pageChatStoryLine;

  @NonNull
  public final TextView pageChatTitle;

  @NonNull
  public final ImageView pageChatTitleStoryIcon;

  @NonNull
  public final TextView pageChatTitleStoryText;

  @NonNull
  public final ImageView pageChatTitleTreeHoldIcon;

  @NonNull
  public final View pageChatTitleTreeHoldLine;

  @NonNull
  public final ImageView pageChatTitleTreeHoldShareIcon;

  @NonNull
  public final TextView pageChatTitleTreeHoldText;

  @NonNull
  public final TextView pageChatTitleTreeShareText;

  @NonNull
  public final ImageView pageChatVoiceIcon;

  @NonNull
  public final TextView pageTitleClosenessCount;

  @NonNull
  public final ImageView pageTitleClosenessIcon;

  @NonNull
  public final FrameLayout pageTitleClosenessIconLayout;

  @NonNull
  public final ConstraintLayout pageTitleLayout;

  @NonNull
  public final ImageView pageTitleLeftIcon;

  @NonNull
  public final ConstraintLayout pageTitleLeftLayout;

  /**
   * The two PAGView fields come from org.libpag, so loading this class needs that library on the
   * classpath.
   */
  @NonNull
  public final PAGView tuiChatTitleClosenessLevelPag;

  @NonNull
  public final PAGView tuiChatTitleClosenessPag;

  /**
   * Only stores the given references and does no null checks of its own; it relies on bind to pass
   * views that were already checked. Several parameters share a type: there are eight ImageViews
   * and six TextViews. A swapped pair in the call from bind would therefore still compile and
   * would bind the wrong views to these fields.
   */
  private TuichatChatTitleLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull UnreadCountTextView newMessageTotalUnread, @NonNull ImageView pageChatAdIcon,
      @NonNull ConstraintLayout pageChatAdLayout, @NonNull TextView pageChatAdText,
      @NonNull ImageView pageChatMoreIcon, @NonNull ConstraintLayout pageChatRightLayout,
      @NonNull ConstraintLayout pageChatShareLayout, @NonNull ConstraintLayout pageChatStoryLayout,
      @NonNull View pageChatStoryLine, @NonNull TextView pageChatTitle,
      @NonNull ImageView pageChatTitleStoryIcon, @NonNull TextView pageChatTitleStoryText,
      @NonNull ImageView pageChatTitleTreeHoldIcon, @NonNull View pageChatTitleTreeHoldLine,
      @NonNull ImageView pageChatTitleTreeHoldShareIcon, @NonNull TextView pageChatTitleTreeHoldText,
      @NonNull TextView pageChatTitleTreeShareText, @NonNull ImageView pageChatVoiceIcon,
      @NonNull TextView pageTitleClosenessCount, @NonNull ImageView pageTitleClosenessIcon,
      @NonNull FrameLayout pageTitleClosenessIconLayout, @NonNull ConstraintLayout pageTitleLayout,
      @NonNull ImageView pageTitleLeftIcon, @NonNull ConstraintLayout pageTitleLeftLayout,
      @NonNull PAGView tuiChatTitleClosenessLevelPag, @NonNull PAGView tuiChatTitleClosenessPag) {
    this.rootView = rootView;
    this.newMessageTotalUnread = newMessageTotalUnread;
    this.pageChatAdIcon = pageChatAdIcon;
    this.pageChatAdLayout = pageChatAdLayout;
    this.pageChatAdText = pageChatAdText;
    this.pageChatMoreIcon = pageChatMoreIcon;
    this.pageChatRightLayout = pageChatRightLayout;
    this.pageChatShareLayout = pageChatShareLayout;
    this.pageChatStoryLayout = pageChatStoryLayout;
    this.pageChatStoryLine = pageChatStoryLine;
    this.pageChatTitle = pageChatTitle;
    this.pageChatTitleStoryIcon = pageChatTitleStoryIcon;
    this.pageChatTitleStoryText = pageChatTitleStoryText;
    this.pageChatTitleTreeHoldIcon = pageChatTitleTreeHoldIcon;
    this.pageChatTitleTreeHoldLine = pageChatTitleTreeHoldLine;
    this.pageChatTitleTreeHoldShareIcon = pageChatTitleTreeHoldShareIcon;
    this.pageChatTitleTreeHoldText = pageChatTitleTreeHoldText;
    this.pageChatTitleTreeShareText = pageChatTitleTreeShareText;
    this.pageChatVoiceIcon = pageChatVoiceIcon;
    this.pageTitleClosenessCount = pageTitleClosenessCount;
    this.pageTitleClosenessIcon = pageTitleClosenessIcon;
    this.pageTitleClosenessIconLayout = pageTitleClosenessIconLayout;
    this.pageTitleLayout = pageTitleLayout;
    this.pageTitleLeftIcon = pageTitleLeftIcon;
    this.pageTitleLeftLayout = pageTitleLeftLayout;
    this.tuiChatTitleClosenessLevelPag = tuiChatTitleClosenessLevelPag;
    this.tuiChatTitleClosenessPag = tuiChatTitleClosenessPag;
  }

  /**
   * Returns the root that was passed to bind, narrowed from View to ConstraintLayout so callers
   * can use it as a ConstraintLayout without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater has no container to build LayoutParams from. The root's
   * layout_ attributes are therefore not applied until the view is added to a container that
   * supplies params.
   */
  @NonNull
  public static TuichatChatTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to LayoutInflater with attachment off, so the parent builds LayoutParams from
   * the root's layout attributes without adding the view. Attaching is done explicitly below, so
   * parent must be non-null whenever attachToParent is true.
   */
  @NonNull
  public static TuichatChatTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.tuichat_chat_title_layout, parent, false);
    // addView runs before bind, but bind searches only beneath the new root, so the parent's other
    // children never satisfy a lookup.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in the order the ids appear here. For example, if page_chat_story_line is
   * absent, the eight checks before it pass, id is left at R.id.page_chat_story_line, and the
   * exception names that entry even if later ids are missing too.
   */
  @NonNull
  public static TuichatChatTitleLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A break out of this labelled block skips the remaining lookups and the return. Control
    // therefore reaches the throw only after a failed lookup. The label is separate from the
    // String local declared after the block.
    missingId: {
      id = R.id.new_message_total_unread;
      // ViewBindings.findChildViewById searches the views under rootView and returns null when
      // none has this id. Its generic result is checked against the declared type on assignment,
      // so a view of another class with this id fails with ClassCastException rather than null.
      UnreadCountTextView newMessageTotalUnread = ViewBindings.findChildViewById(rootView, id);
      if (newMessageTotalUnread == null) {
        break missingId;
      }

      id = R.id.page_chat_ad_icon;
      ImageView pageChatAdIcon = ViewBindings.findChildViewById(rootView, id);
      if (pageChatAdIcon == null) {
        break missingId;
      }

      id = R.id.page_chat_ad_layout;
      ConstraintLayout pageChatAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (pageChatAdLayout == null) {
        break missingId;
      }

      id = R.id.page_chat_ad_text;
      TextView pageChatAdText = ViewBindings.findChildViewById(rootView, id);
      if (pageChatAdText == null) {
        break missingId;
      }

      id = R.id.page_chat_more_icon;
      ImageView pageChatMoreIcon = ViewBindings.findChildViewById(rootView, id);
      if (pageChatMoreIcon == null) {
        break missingId;
      }

      id = R.id.page_chat_right_layout;
      ConstraintLayout pageChatRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (pageChatRightLayout == null) {
        break missingId;
      }

      id = R.id.page_chat_share_layout;
      ConstraintLayout pageChatShareLayout = ViewBindings.findChildViewById(rootView, id);
      if (pageChatShareLayout == null) {
        break missingId;
      }

      id = R.id.page_chat_story_layout;
      ConstraintLayout pageChatStoryLayout = ViewBindings.findChildViewById(rootView, id);
      if (pageChatStoryLayout == null) {
        break missingId;
      }

      id = R.id.page_chat_story_line;
      View pageChatStoryLine = ViewBindings.findChildViewById(rootView, id);
      if (pageChatStoryLine == null) {
        break missingId;
      }

      id = R.id.page_chat_title;
      TextView pageChatTitle = ViewBindings.findChildViewById(rootView, id);
      if (pageChatTitle == null) {
        break missingId;
      }

      id = R.id.page_chat_title_story_icon;
      ImageView pageChatTitleStoryIcon = ViewBindings.findChildViewById(rootView, id);
      if (pageChatTitleStoryIcon == null) {
        break missingId;
      }

      id = R.id.page_chat_title_story_text;
      TextView pageChatTitleStoryText = ViewBindings.findChildViewById(rootView, id);
      if (pageChatTitleStoryText == null) {
        break missingId;
      }

      id = R.id.page_chat_title_tree_hold_icon;
      ImageView pageChatTitleTreeHoldIcon = ViewBindings.findChildViewById(rootView, id);
      if (pageChatTitleTreeHoldIcon == null) {
        break missingId;
      }

      id = R.id.page_chat_title_tree_hold_line;
      View pageChatTitleTreeHoldLine = ViewBindings.findChildViewById(rootView, id);
      if (pageChatTitleTreeHoldLine == null) {
        break missingId;
      }

      id = R.id.page_chat_title_tree_hold_share_icon;
      ImageView pageChatTitleTreeHoldShareIcon = ViewBindings.findChildViewById(rootView, id);
      if (pageChatTitleTreeHoldShareIcon == null) {
        break missingId;
      }

      id = R.id.page_chat_title_tree_hold_text;
      TextView pageChatTitleTreeHoldText = ViewBindings.findChildViewById(rootView, id);
      if (pageChatTitleTreeHoldText == null) {
        break missingId;
      }

      id = R.id.page_chat_title_tree_share_text;
      TextView pageChatTitleTreeShareText = ViewBindings.findChildViewById(rootView, id);
      if (pageChatTitleTreeShareText == null) {
        break missingId;
      }

      id = R.id.page_chat_voice_icon;
      ImageView pageChatVoiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (pageChatVoiceIcon == null) {
        break missingId;
      }

      id = R.id.page_title_closeness_count;
      TextView pageTitleClosenessCount = ViewBindings.findChildViewById(rootView, id);
      if (pageTitleClosenessCount == null) {
        break missingId;
      }

      id = R.id.page_title_closeness_icon;
      ImageView pageTitleClosenessIcon = ViewBindings.findChildViewById(rootView, id);
      if (pageTitleClosenessIcon == null) {
        break missingId;
      }

      id = R.id.page_title_closeness_icon_layout;
      FrameLayout pageTitleClosenessIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (pageTitleClosenessIconLayout == null) {
        break missingId;
      }

      id = R.id.page_title_layout;
      ConstraintLayout pageTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (pageTitleLayout == null) {
        break missingId;
      }

      id = R.id.page_title_left_icon;
      ImageView pageTitleLeftIcon = ViewBindings.findChildViewById(rootView, id);
      if (pageTitleLeftIcon == null) {
        break missingId;
      }

      id = R.id.page_title_left_layout;
      ConstraintLayout pageTitleLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (pageTitleLeftLayout == null) {
        break missingId;
      }

      // The PAGView lookups are checked last. A failure here means all 24 earlier views were
      // found.
      id = R.id.tui_chat_title_closeness_level_pag;
      PAGView tuiChatTitleClosenessLevelPag = ViewBindings.findChildViewById(rootView, id);
      if (tuiChatTitleClosenessLevelPag == null) {
        break missingId;
      }

      id = R.id.tui_chat_title_closeness_pag;
      PAGView tuiChatTitleClosenessPag = ViewBindings.findChildViewById(rootView, id);
      if (tuiChatTitleClosenessPag == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all 26 lookups succeed. A root of another
      // type therefore fails with ClassCastException, not with the missing-view error.
      return new TuichatChatTitleLayoutBinding((ConstraintLayout) rootView, newMessageTotalUnread,
          pageChatAdIcon, pageChatAdLayout, pageChatAdText, pageChatMoreIcon, pageChatRightLayout,
          pageChatShareLayout, pageChatStoryLayout, pageChatStoryLine, pageChatTitle,
          pageChatTitleStoryIcon, pageChatTitleStoryText, pageChatTitleTreeHoldIcon,
          pageChatTitleTreeHoldLine, pageChatTitleTreeHoldShareIcon, pageChatTitleTreeHoldText,
          pageChatTitleTreeShareText, pageChatVoiceIcon, pageTitleClosenessCount,
          pageTitleClosenessIcon, pageTitleClosenessIconLayout, pageTitleLayout, pageTitleLeftIcon,
          pageTitleLeftLayout, tuiChatTitleClosenessLevelPag, tuiChatTitleClosenessPag);
    }
    // Resources.getResourceName turns the integer id into its full "package:type/entry" name for
    // the message. If these resources do not know the id, it throws Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as an unchecked NullPointerException, so neither bind nor inflate
    // declares an exception. The message joins a fixed prefix with the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
