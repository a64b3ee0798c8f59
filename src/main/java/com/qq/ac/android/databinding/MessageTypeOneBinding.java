/*
 * Wraps a message row layout rooted at a RelativeLayout and resolves ten descendant views, among
 * them ThemeImageView, ThemeLine and ThemeRedPoint instances, into public final fields. inflate
 * creates the hierarchy and hands its root to bind, and bind can also be called directly on a
 * hierarchy inflated elsewhere. bind checks every id in a fixed order and throws at the first one
 * missing, so a returned binding never has a null field.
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
import com.qq.ac.android.view.themeview.ThemeRedPoint;
import com.qq.ac.android.view.uistandard.text.T12TextView;
import com.qq.ac.android.view.uistandard.text.T16TextView;

public final class MessageTypeOneBinding implements ViewBinding {
  /**
   * Top-level view handed to bind, exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThemeLine bottomLine;

  @NonNull
  public final RoundImageView ivPic;

  @NonNull
  public final ThemeImageView msgArrow;

  @NonNull
  public final TextView msgContent;

  @NonNull
  public final ThemeImageView msgIcon;

  @NonNull
  public final RelativeLayout msgLayout;

  @NonNull
  public final ThemeRedPoint msgRed;

  @NonNull
  public final T12TextView msgTime;

  @NonNull
  public final T16TextView msgTitle;

  @NonNull
  public final RelativeLayout msgTitleLayout;

  /**
   * Only bind calls this constructor, after every view has been found.
   */
  private MessageTypeOneBinding(@NonNull RelativeLayout rootView, @NonNull ThemeLine bottomLine,
      @NonNull RoundImageView ivPic, @NonNull ThemeImageView msgArrow,
      @NonNull TextView msgContent, @NonNull ThemeImageView msgIcon,
      @NonNull RelativeLayout msgLayout, @NonNull ThemeRedPoint msgRed,
      @NonNull T12TextView msgTime, @NonNull T16TextView msgTitle,
      @NonNull RelativeLayout msgTitleLayout) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.ivPic = ivPic;
    this.msgArrow = msgArrow;
    this.msgContent = msgContent;
    this.msgIcon = msgIcon;
    this.msgLayout = msgLayout;
    this.msgRed = msgRed;
    this.msgTime = msgTime;
    this.msgTitle = msgTitle;
    this.msgTitleLayout = msgTitleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageTypeOneBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching, so the caller must add getRoot to a
    // container itself and the root's layout attributes stay unapplied until then.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageTypeOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the root is added at most once, in the
    // step below; attachToParent true requires a non-null parent.
    View root = inflater.inflate(com.qq.ac.android.LayoutRes2.message_type_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageTypeOneBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from bottom_line to msg_title_layout and each failure leaves id set to the id
    // just tried; for example, if msg_red and msg_time are both absent the message names msg_red.
    missingId: {
      id = com.qq.ac.android.ViewIds.bottom_line;
      ThemeLine bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = com.qq.ac.android.ViewIds.iv_pic;
      // findChildViewById inspects only descendants of rootView, and its result is cast to
      // RoundImageView on assignment, so a view with this id of another class raises
      // ClassCastException.
      RoundImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = com.qq.ac.android.ViewIds.msg_arrow;
      ThemeImageView msgArrow = ViewBindings.findChildViewById(rootView, id);
      if (msgArrow == null) {
        break missingId;
      }

      id = com.qq.ac.android.ViewIds.msg_content;
      TextView msgContent = ViewBindings.findChildViewById(rootView, id);
      if (msgContent == null) {
        break missingId;
      }

      id = com.qq.ac.android.ViewIds.msg_icon;
      ThemeImageView msgIcon = ViewBindings.findChildViewById(rootView, id);
      if (msgIcon == null) {
        break missingId;
      }

      id = com.qq.ac.android.ViewIds.msg_layout;
      RelativeLayout msgLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgLayout == null) {
        break missingId;
      }

      id = com.qq.ac.android.ViewIds.msg_red;
      ThemeRedPoint msgRed = ViewBindings.findChildViewById(rootView, id);
      if (msgRed == null) {
        break missingId;
      }

      id = com.qq.ac.android.ViewIds.msg_time;
      T12TextView msgTime = ViewBindings.findChildViewById(rootView, id);
      if (msgTime == null) {
        break missingId;
      }

      id = com.qq.ac.android.ViewIds.msg_title;
      T16TextView msgTitle = ViewBindings.findChildViewById(rootView, id);
      if (msgTitle == null) {
        break missingId;
      }

      id = com.qq.ac.android.ViewIds.msg_title_layout;
      RelativeLayout msgTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgTitleLayout == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a hierarchy with a different root class
      // throws ClassCastException.
      return new MessageTypeOneBinding((RelativeLayout) rootView, bottomLine, ivPic, msgArrow,
          msgContent, msgIcon, msgLayout, msgRed, msgTime, msgTitle, msgTitleLayout);
    }
    // getResourceName gives the id's full resource name for the message, or throws
    // Resources.NotFoundException itself if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
