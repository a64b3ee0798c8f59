/*
 * Binds a message row layout with a RelativeLayout root, resolving nine descendants, among them
 * RelativeLayouts, ThemeImageViews, a ThemeLine and text views, into fields. The inflate overloads
 * produce a view and pass it to bind; bind alone performs the lookups, in a fixed order, and
 * either returns a binding with every field set or throws a NullPointerException naming the first
 * missing id. Each call builds a new binding.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeLine;
import com.qq.ac.android.view.uistandard.text.T12TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class MessageTypeSevenBinding implements ViewBinding {
  /**
   * Root given to bind, cast to RelativeLayout and returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThemeLine bottomLine;

  @NonNull
  public final RelativeLayout messageLayout;

  @NonNull
  public final ThemeImageView msgArrow;

  @NonNull
  public final T15TextView msgContent;

  @NonNull
  public final RelativeLayout msgContentLayout;

  @NonNull
  public final RoundImageView msgContentPic;

  @NonNull
  public final ThemeImageView msgIcon;

  @NonNull
  public final T12TextView msgTime;

  @NonNull
  public final TextView msgTitle;

  /**
   * Private; bind is the only caller and passes views it has already null-checked.
   */
  private MessageTypeSevenBinding(@NonNull RelativeLayout rootView, @NonNull ThemeLine bottomLine,
      @NonNull RelativeLayout messageLayout, @NonNull ThemeImageView msgArrow,
      @NonNull T15TextView msgContent, @NonNull RelativeLayout msgContentLayout,
      @NonNull RoundImageView msgContentPic, @NonNull ThemeImageView msgIcon,
      @NonNull T12TextView msgTime, @NonNull TextView msgTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.messageLayout = messageLayout;
    this.msgArrow = msgArrow;
    this.msgContent = msgContent;
    this.msgContentLayout = msgContentLayout;
    this.msgContentPic = msgContentPic;
    this.msgIcon = msgIcon;
    this.msgTime = msgTime;
    this.msgTitle = msgTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageTypeSevenBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root comes back detached and its layout
    // attributes wait for a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageTypeSevenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only guides LayoutParams here; attaching is done separately below so
    // it happens at most once, and it needs a non-null parent.
    View root = inflater.inflate(com.qq.ac.android.LayoutRes2.message_type_seven, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageTypeSevenBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so leaving the block keeps the id of the failed lookup;
    // with msg_icon and msg_title both missing, msg_icon is named because it is checked first.
    missingId: {
      id = com.qq.ac.android.ViewIds.bottom_line;
      ThemeLine bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = com.qq.ac.android.ViewIds.message_layout;
      RelativeLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = com.qq.ac.android.ViewIds.msg_arrow;
      ThemeImageView msgArrow = ViewBindings.findChildViewById(rootView, id);
      if (msgArrow == null) {
        break missingId;
      }

      id = com.qq.ac.android.ViewIds.msg_content;
      // The result is cast to T15TextView on assignment, so a view with this id whose class does
      // not derive from it throws ClassCastException rather than taking the missing-id path.
      T15TextView msgContent = ViewBindings.findChildViewById(rootView, id);
      if (msgContent == null) {
        break missingId;
      }

      id = com.qq.ac.android.ViewIds.msg_content_layout;
      RelativeLayout msgContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgContentLayout == null) {
        break missingId;
      }

      id = com.qq.ac.android.ViewIds.msg_content_pic;
      RoundImageView msgContentPic = ViewBindings.findChildViewById(rootView, id);
      if (msgContentPic == null) {
        break missingId;
      }

      id = com.qq.ac.android.ViewIds.msg_icon;
      ThemeImageView msgIcon = ViewBindings.findChildViewById(rootView, id);
      if (msgIcon == null) {
        break missingId;
      }

      id = com.qq.ac.android.ViewIds.msg_time;
      T12TextView msgTime = ViewBindings.findChildViewById(rootView, id);
      if (msgTime == null) {
        break missingId;
      }

      id = com.qq.ac.android.ViewIds.msg_title;
      TextView msgTitle = ViewBindings.findChildViewById(rootView, id);
      if (msgTitle == null) {
        break missingId;
      }

      // Reached only when all nine views were found; the root cast fails with ClassCastException
      // for a root that is not a RelativeLayout.
      return new MessageTypeSevenBinding((RelativeLayout) rootView, bottomLine, messageLayout,
          msgArrow, msgContent, msgContentLayout, msgContentPic, msgIcon, msgTime, msgTitle);
    }
    // Resolves the numeric id to its resource name for the message; callers that guard bind must
    // catch NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
