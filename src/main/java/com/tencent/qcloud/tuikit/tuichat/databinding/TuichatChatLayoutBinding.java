/*
 * Binds the main chat screen layout to typed fields. inflate loads the layout and passes its root
 * to bind, which looks up twenty-two required children by ID, several of them this module's own
 * view classes. bind returns a holder only when all of them are present. The root must be a
 * RelativeLayout and is returned by getRoot, and callers reach each region through the public
 * final fields. Any missing ID makes bind throw with that ID's resource name.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.tencent.qcloud.tuikit.tuichat.classicui.component.noticelayout.NoticeLayout;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.ChatViewAlbumLayout;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.ChatViewTitleLayout;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.JumpMessageView;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.MultiSelectTitleView;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.StoryTitleView;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.input.InputView;
import com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.MessageRecyclerView;
import com.tencent.qcloud.tuikit.tuichat.component.pinned.GroupPinnedView;

/**
 * Objects come only from bind, through the private constructor, so no field of a returned instance
 * is null.
 */
public final class TuichatChatLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView chatBackgroundView;

  /**
   * Typed as plain View, so the layout may use any view class for this ID without bind failing a
   * cast.
   */
  @NonNull
  public final View chatBottomBackgroundLayout;

  @NonNull
  public final ChatViewAlbumLayout chatCardAlbumLayout;

  /**
   * Shares its class with chatNoticeLayout; the two are told apart only by their IDs,
   * chat_group_apply_layout and chat_notice_layout.
   */
  @NonNull
  public final NoticeLayout chatGroupApplyLayout;

  @NonNull
  public final InputView chatInputLayout;

  @NonNull
  public final MessageRecyclerView chatMessageLayout;

  @NonNull
  public final MultiSelectTitleView chatMultiSelectTitle;

  @NonNull
  public final NoticeLayout chatNoticeLayout;

  @NonNull
  public final StoryTitleView chatStoryTitle;

  @NonNull
  public final ChatViewTitleLayout chatTitleLayout;

  @NonNull
  public final FrameLayout chatTopExtensionLayout;

  @NonNull
  public final FrameLayout customLayout;

  @NonNull
  public final FrameLayout flInputFloat;

  @NonNull
  public final GroupPinnedView groupPinnedMessageView;

  @NonNull
  public final JumpMessageView jumpMessageLayout;

  @NonNull
  public final ImageView recordingIcon;

  @NonNull
  public final TextView recordingTips;

  @NonNull
  public final TextView shareTreeHole;

  @NonNull
  public final RelativeLayout shareTreeHoleLayout;

  @NonNull
  public final FrameLayout shortcutContainer;

  @NonNull
  public final TextView voiceCountDownTv;

  @NonNull
  public final LinearLayout voiceRecordingView;

  /**
   * Takes the root plus the twenty-two children in alphabetical field order, the same order bind
   * passes them. Swapping two same-typed arguments, such as the two NoticeLayouts or the
   * FrameLayouts, would still compile but wire the wrong views.
   */
  private TuichatChatLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView chatBackgroundView, @NonNull View chatBottomBackgroundLayout,
      @NonNull ChatViewAlbumLayout chatCardAlbumLayout,
      @NonNull NoticeLayout chatGroupApplyLayout, @NonNull InputView chatInputLayout,
      @NonNull MessageRecyclerView chatMessageLayout,
      @NonNull MultiSelectTitleView chatMultiSelectTitle,
      @NonNull NoticeLayout chatNoticeLayout, @NonNull StoryTitleView chatStoryTitle,
      @NonNull ChatViewTitleLayout chatTitleLayout, @NonNull FrameLayout chatTopExtensionLayout,
      @NonNull FrameLayout customLayout, @NonNull FrameLayout flInputFloat,
      @NonNull GroupPinnedView groupPinnedMessageView,
      @NonNull JumpMessageView jumpMessageLayout, @NonNull ImageView recordingIcon,
      @NonNull TextView recordingTips, @NonNull TextView shareTreeHole,
      @NonNull RelativeLayout shareTreeHoleLayout, @NonNull FrameLayout shortcutContainer,
      @NonNull TextView voiceCountDownTv, @NonNull LinearLayout voiceRecordingView) {
    this.rootView = rootView;
    this.chatBackgroundView = chatBackgroundView;
    this.chatBottomBackgroundLayout = chatBottomBackgroundLayout;
    this.chatCardAlbumLayout = chatCardAlbumLayout;
    this.chatGroupApplyLayout = chatGroupApplyLayout;
    this.chatInputLayout = chatInputLayout;
    this.chatMessageLayout = chatMessageLayout;
    this.chatMultiSelectTitle = chatMultiSelectTitle;
    this.chatNoticeLayout = chatNoticeLayout;
    this.chatStoryTitle = chatStoryTitle;
    this.chatTitleLayout = chatTitleLayout;
    this.chatTopExtensionLayout = chatTopExtensionLayout;
    this.customLayout = customLayout;
    this.flInputFloat = flInputFloat;
    this.groupPinnedMessageView = groupPinnedMessageView;
    this.jumpMessageLayout = jumpMessageLayout;
    this.recordingIcon = recordingIcon;
    this.recordingTips = recordingTips;
    this.shareTreeHole = shareTreeHole;
    this.shareTreeHoleLayout = shareTreeHoleLayout;
    this.shortcutContainer = shortcutContainer;
    this.voiceCountDownTv = voiceCountDownTv;
    this.voiceRecordingView = voiceRecordingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root is neither attached nor given a container's layout
   * params.
   */
  @NonNull
  public static TuichatChatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuichatChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated RelativeLayout root, because
    // LayoutInflater would return the parent instead if asked to attach.
    View root = inflater.inflate(R.layout.tuichat_chat_layout, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation. Passing true with a null parent throws
      // NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuichatChatLayoutBinding bind(@NonNull View rootView) {
    // Tracks the ID of the current lookup so the error path after the block can name whichever
    // child was absent.
    int id;
    // Every failed lookup breaks to the code after this block, while success returns from inside
    // it, so reaching the end means a child was missing.
    missingId: {
      id = R.id.chat_background_view;
      // The generic findChildViewById result is cast to the declared local type, so a view found
      // under this ID but of another class throws ClassCastException rather than being reported as
      // missing.
      ImageView chatBackgroundView = ViewBindings.findChildViewById(rootView, id);
      if (chatBackgroundView == null) {
        break missingId;
      }

      id = R.id.chat_bottom_background_layout;
      View chatBottomBackgroundLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatBottomBackgroundLayout == null) {
        break missingId;
      }

      id = R.id.chat_card_album_layout;
      // Custom view types are checked the same way: the view inflated for this ID must be a
      // ChatViewAlbumLayout or a subclass of it.
      ChatViewAlbumLayout chatCardAlbumLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatCardAlbumLayout == null) {
        break missingId;
      }

      id = R.id.chat_group_apply_layout;
      NoticeLayout chatGroupApplyLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatGroupApplyLayout == null) {
        break missingId;
      }

      id = R.id.chat_input_layout;
      InputView chatInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatInputLayout == null) {
        break missingId;
      }

      id = R.id.chat_message_layout;
      // Lookups are ordered alphabetically by ID, so if this and later IDs were all absent, only
      // chat_message_layout would be named.
      MessageRecyclerView chatMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageLayout == null) {
        break missingId;
      }

      id = R.id.chat_multi_select_title;
      MultiSelectTitleView chatMultiSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatMultiSelectTitle == null) {
        break missingId;
      }

      id = R.id.chat_notice_layout;
      NoticeLayout chatNoticeLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatNoticeLayout == null) {
        break missingId;
      }

      id = R.id.chat_story_title;
      StoryTitleView chatStoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatStoryTitle == null) {
        break missingId;
      }

      id = R.id.chat_title_layout;
      ChatViewTitleLayout chatTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatTitleLayout == null) {
        break missingId;
      }

      id = R.id.chat_top_extension_layout;
      FrameLayout chatTopExtensionLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatTopExtensionLayout == null) {
        break missingId;
      }

      id = R.id.custom_layout;
      FrameLayout customLayout = ViewBindings.findChildViewById(rootView, id);
      if (customLayout == null) {
        break missingId;
      }

      id = R.id.fl_input_float;
      // Several children are FrameLayouts, each found by its own ID. Their order here does not
      // change the result, only which missing ID is reported first.
      FrameLayout flInputFloat = ViewBindings.findChildViewById(rootView, id);
      if (flInputFloat == null) {
        break missingId;
      }

      id = R.id.group_pinned_message_view;
      GroupPinnedView groupPinnedMessageView = ViewBindings.findChildViewById(rootView, id);
      if (groupPinnedMessageView == null) {
        break missingId;
      }

      id = R.id.jump_message_layout;
      JumpMessageView jumpMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (jumpMessageLayout == null) {
        break missingId;
      }

      id = R.id.recording_icon;
      ImageView recordingIcon = ViewBindings.findChildViewById(rootView, id);
      if (recordingIcon == null) {
        break missingId;
      }

      id = R.id.recording_tips;
      TextView recordingTips = ViewBindings.findChildViewById(rootView, id);
      if (recordingTips == null) {
        break missingId;
      }

      id = R.id.share_tree_hole;
      TextView shareTreeHole = ViewBindings.findChildViewById(rootView, id);
      if (shareTreeHole == null) {
        break missingId;
      }

      id = R.id.share_tree_hole_layout;
      // share_tree_hole and share_tree_hole_layout are separate IDs, for a TextView and a
      // RelativeLayout, and both are required.
      RelativeLayout shareTreeHoleLayout = ViewBindings.findChildViewById(rootView, id);
      if (shareTreeHoleLayout == null) {
        break missingId;
      }

      id = R.id.shortcut_container;
      FrameLayout shortcutContainer = ViewBindings.findChildViewById(rootView, id);
      if (shortcutContainer == null) {
        break missingId;
      }

      id = R.id.voice_count_down_tv;
      TextView voiceCountDownTv = ViewBindings.findChildViewById(rootView, id);
      if (voiceCountDownTv == null) {
        break missingId;
      }

      id = R.id.voice_recording_view;
      // This is the last required child; only after it is found does the root get cast and the
      // holder built.
      LinearLayout voiceRecordingView = ViewBindings.findChildViewById(rootView, id);
      if (voiceRecordingView == null) {
        break missingId;
      }

      // The root cast to RelativeLayout happens only here, after every lookup has passed, so a
      // root of another type fails with ClassCastException rather than the missing-ID error.
      return new TuichatChatLayoutBinding((RelativeLayout) rootView, chatBackgroundView,
          chatBottomBackgroundLayout, chatCardAlbumLayout, chatGroupApplyLayout, chatInputLayout,
          chatMessageLayout, chatMultiSelectTitle, chatNoticeLayout, chatStoryTitle,
          chatTitleLayout, chatTopExtensionLayout, customLayout, flInputFloat,
          groupPinnedMessageView, jumpMessageLayout, recordingIcon, recordingTips, shareTreeHole,
          shareTreeHoleLayout, shortcutContainer, voiceCountDownTv, voiceRecordingView);
    }
    // getResourceName gives the full resource name for id. For example, if chat_input_layout was
    // the first absent child, the message names that layout entry rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException, so callers see that type for a missing view rather than a
    // resource exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
