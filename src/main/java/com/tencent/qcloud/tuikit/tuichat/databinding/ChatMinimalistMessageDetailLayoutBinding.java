/*
 * Holds references to the views of chat_minimalist_message_detail_layout, including two
 * RecyclerViews and the title rows and areas around them. inflate builds the tree and passes it to
 * bind. bind resolves eleven required children in a fixed order and only then calls the private
 * constructor with them and with the root cast to LinearLayout. A missing child stops the lookup
 * and raises a NullPointerException naming that id. The binding only stores references and leaves
 * adapters, listeners and text to its holder.
 */
package com.tencent.qcloud.tuikit.tuichat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.R.ViewIds;

public final class ChatMinimalistMessageDetailLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backBtn;

  @NonNull
  public final LinearLayout backBtnArea;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final FrameLayout messageArea;

  @NonNull
  public final TextView middleTitle;

  @NonNull
  public final RecyclerView readList;

  @NonNull
  public final LinearLayout readStatusArea;

  @NonNull
  public final LinearLayout readTitle;

  @NonNull
  public final RecyclerView unreadList;

  @NonNull
  public final LinearLayout unreadTitle;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewLine;

  /**
   * Private, and bind is its only caller; bind passes views it has already checked for null, so no
   * check is repeated here.
   */
  private ChatMinimalistMessageDetailLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView backBtn, @NonNull LinearLayout backBtnArea, @NonNull ImageView backIcon,
      @NonNull FrameLayout messageArea, @NonNull TextView middleTitle,
      @NonNull RecyclerView readList, @NonNull LinearLayout readStatusArea,
      @NonNull LinearLayout readTitle, @NonNull RecyclerView unreadList,
      @NonNull LinearLayout unreadTitle, @NonNull View viewLine) {
    this.rootView = rootView;
    this.backBtn = backBtn;
    this.backBtnArea = backBtnArea;
    this.backIcon = backIcon;
    this.messageArea = messageArea;
    this.middleTitle = middleTitle;
    this.readList = readList;
    this.readStatusArea = readStatusArea;
    this.readTitle = readTitle;
    this.unreadList = unreadList;
    this.unreadTitle = unreadTitle;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMinimalistMessageDetailLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMinimalistMessageDetailLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attach false yields LayoutParams suited to that parent. The separate
    // addView keeps the returned binding wrapped around this layout's root.
    View root = inflater.inflate(R.layout.chat_minimalist_message_detail_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMinimalistMessageDetailLayoutBinding bind(@NonNull View rootView) {
    // After a break this still holds the id that failed, which the error path below turns into a
    // readable name.
    int id;
    // A failed lookup leaves the block early; the return inside it is reached only when all eleven
    // views were found.
    missingId: {
      id = ViewIds.back_btn;
      TextView backBtn = ViewBindings.findChildViewById(rootView, id);
      if (backBtn == null) {
        break missingId;
      }

      id = ViewIds.back_btn_area;
      LinearLayout backBtnArea = ViewBindings.findChildViewById(rootView, id);
      if (backBtnArea == null) {
        break missingId;
      }

      id = ViewIds.back_icon;
      ImageView backIcon = ViewBindings.findChildViewById(rootView, id);
      if (backIcon == null) {
        break missingId;
      }

      id = ViewIds.message_area;
      FrameLayout messageArea = ViewBindings.findChildViewById(rootView, id);
      if (messageArea == null) {
        break missingId;
      }

      id = ViewIds.middle_title;
      TextView middleTitle = ViewBindings.findChildViewById(rootView, id);
      if (middleTitle == null) {
        break missingId;
      }

      id = ViewIds.read_list;
      RecyclerView readList = ViewBindings.findChildViewById(rootView, id);
      if (readList == null) {
        break missingId;
      }

      id = ViewIds.read_status_area;
      LinearLayout readStatusArea = ViewBindings.findChildViewById(rootView, id);
      if (readStatusArea == null) {
        break missingId;
      }

      id = ViewIds.read_title;
      LinearLayout readTitle = ViewBindings.findChildViewById(rootView, id);
      if (readTitle == null) {
        break missingId;
      }

      id = ViewIds.unread_list;
      RecyclerView unreadList = ViewBindings.findChildViewById(rootView, id);
      if (unreadList == null) {
        break missingId;
      }

      id = ViewIds.unread_title;
      LinearLayout unreadTitle = ViewBindings.findChildViewById(rootView, id);
      if (unreadTitle == null) {
        break missingId;
      }

      id = ViewIds.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup. A root that is not a LinearLayout but has
      // all its children present fails with ClassCastException rather than the missing-view error.
      return new ChatMinimalistMessageDetailLayoutBinding((LinearLayout) rootView, backBtn,
          backBtnArea, backIcon, messageArea, middleTitle, readList, readStatusArea, readTitle,
          unreadList, unreadTitle, viewLine);
    }
    // Example: if back_btn is present but back_btn_area is absent, the lookup stops at the second
    // step and the message names back_btn_area. The later ids, from back_icon on, are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
