/*
 * Inflates the brief dialog layout and resolves its six required child views into public final
 * fields: title, description, the description's scroll container, close button and two background
 * images. Callers then reach these views without doing their own lookups. Both inflate overloads
 * end in bind, the only place that builds an instance, since the constructor is private. bind
 * throws a NullPointerException naming the first absent id, so a mismatch between the layout and
 * these fields shows up at inflation time instead of as a null field later.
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

import com.qq.ac.android.view.MaxHeightScrollView;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.R.ViewIds;

public final class TuiChatBriefDialogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView tuiChatBriefDialogBg;

  @NonNull
  public final ImageView tuiChatBriefDialogBgMask;

  @NonNull
  public final ImageView tuiChatBriefDialogClose;

  @NonNull
  public final TextView tuiChatBriefDialogDesc;

  /**
   * Typed as MaxHeightScrollView; if the layout holds another view class under this id, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MaxHeightScrollView tuiChatBriefDialogDescScroll;

  @NonNull
  public final TextView tuiChatBriefDialogTitle;

  private TuiChatBriefDialogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView tuiChatBriefDialogBg, @NonNull ImageView tuiChatBriefDialogBgMask,
      @NonNull ImageView tuiChatBriefDialogClose, @NonNull TextView tuiChatBriefDialogDesc,
      @NonNull MaxHeightScrollView tuiChatBriefDialogDescScroll,
      @NonNull TextView tuiChatBriefDialogTitle) {
    this.rootView = rootView;
    this.tuiChatBriefDialogBg = tuiChatBriefDialogBg;
    this.tuiChatBriefDialogBgMask = tuiChatBriefDialogBgMask;
    this.tuiChatBriefDialogClose = tuiChatBriefDialogClose;
    this.tuiChatBriefDialogDesc = tuiChatBriefDialogDesc;
    this.tuiChatBriefDialogDescScroll = tuiChatBriefDialogDescScroll;
    this.tuiChatBriefDialogTitle = tuiChatBriefDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TuiChatBriefDialogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no parent layout params and is not attached; the caller
    // must add getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TuiChatBriefDialogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the inflated view itself rather
    // than the parent and uses parent only for layout params.
    View root = inflater.inflate(R.layout.tui_chat_brief_dialog_layout, parent, false);
    if (attachToParent) {
      // Passing attachToParent as true needs a non-null parent, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TuiChatBriefDialogLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a null result breaks out of this labeled block with
    // id still holding that view's id; lookups run in field order and stop at the first miss.
    missingId: {
      id = ViewIds.tui_chat_brief_dialog_bg;
      ImageView tuiChatBriefDialogBg = ViewBindings.findChildViewById(rootView, id);
      if (tuiChatBriefDialogBg == null) {
        break missingId;
      }

      id = ViewIds.tui_chat_brief_dialog_bg_mask;
      ImageView tuiChatBriefDialogBgMask = ViewBindings.findChildViewById(rootView, id);
      if (tuiChatBriefDialogBgMask == null) {
        break missingId;
      }

      id = ViewIds.tui_chat_brief_dialog_close;
      ImageView tuiChatBriefDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (tuiChatBriefDialogClose == null) {
        break missingId;
      }

      id = ViewIds.tui_chat_brief_dialog_desc;
      TextView tuiChatBriefDialogDesc = ViewBindings.findChildViewById(rootView, id);
      if (tuiChatBriefDialogDesc == null) {
        break missingId;
      }

      id = ViewIds.tui_chat_brief_dialog_desc_scroll;
      MaxHeightScrollView tuiChatBriefDialogDescScroll = ViewBindings.findChildViewById(rootView, id);
      if (tuiChatBriefDialogDescScroll == null) {
        break missingId;
      }

      id = ViewIds.tui_chat_brief_dialog_title;
      TextView tuiChatBriefDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tuiChatBriefDialogTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast needs rootView to be a
      // ConstraintLayout, otherwise ClassCastException replaces the missing-view error.
      return new TuiChatBriefDialogLayoutBinding((ConstraintLayout) rootView, tuiChatBriefDialogBg,
          tuiChatBriefDialogBgMask, tuiChatBriefDialogClose, tuiChatBriefDialogDesc,
          tuiChatBriefDialogDescScroll, tuiChatBriefDialogTitle);
    }
    // getResourceName turns the numeric id into a name ending in id/tui_chat_brief_dialog_title
    // when the title is the missing view; an id unknown to these resources would throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
