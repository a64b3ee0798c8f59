/*
 * Inflates or wraps a message row layout whose root is a RelativeLayout and resolves fifteen
 * descendant views into public final fields, so callers reach them without repeated lookups. Both
 * inflate overloads end in bind, which looks each id up in a fixed order and throws at the first
 * one that is absent. A binding is built only once every lookup succeeded, so no field of a
 * returned instance is null. Each call creates a fresh binding over the views it was given.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.ThemeLine;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T12TextView;
import com.qq.ac.android.view.uistandard.text.T14TextView;
import com.qq.ac.android.view.uistandard.text.T16TextView;

public final class MessageTypeFiveBinding implements ViewBinding {
  /**
   * The layout's top-level view, reachable only through getRoot; bind casts whatever root it
   * receives to RelativeLayout, so binding a view of another class fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView authorFlag;

  @NonNull
  public final ThemeLine bottomLine;

  @NonNull
  public final TextView msgContent;

  @NonNull
  public final T12TextView msgFromContent;

  @NonNull
  public final T12TextView msgFromTime;

  @NonNull
  public final RoundImageView msgHeadOne;

  /**
   * A ViewStub takes itself out of the hierarchy once inflated, so this field and msgHeadTwo keep
   * pointing at the stub objects, not at the views they produce.
   */
  @NonNull
  public final ViewStub msgHeadThree;

  @NonNull
  public final ViewStub msgHeadTwo;

  @NonNull
  public final RelativeLayout msgLayout;

  @NonNull
  public final T14TextView msgReplyDetail;

  @NonNull
  public final ThemeRelativeLayout msgReplyLayout;

  @NonNull
  public final T16TextView msgTitle;

  @NonNull
  public final T14TextView msgTitleContent;

  @NonNull
  public final RelativeLayout msgTitleLayout;

  @NonNull
  public final RoundImageView mstReplyPic;

  /**
   * Private, so each instance comes from bind, which has already checked every argument for null.
   */
  private MessageTypeFiveBinding(@NonNull RelativeLayout rootView, @NonNull ImageView authorFlag,
      @NonNull ThemeLine bottomLine, @NonNull TextView msgContent,
      @NonNull T12TextView msgFromContent, @NonNull T12TextView msgFromTime,
      @NonNull RoundImageView msgHeadOne, @NonNull ViewStub msgHeadThree,
      @NonNull ViewStub msgHeadTwo, @NonNull RelativeLayout msgLayout,
      @NonNull T14TextView msgReplyDetail, @NonNull ThemeRelativeLayout msgReplyLayout,
      @NonNull T16TextView msgTitle, @NonNull T14TextView msgTitleContent,
      @NonNull RelativeLayout msgTitleLayout, @NonNull RoundImageView mstReplyPic) {
    this.rootView = rootView;
    this.authorFlag = authorFlag;
    this.bottomLine = bottomLine;
    this.msgContent = msgContent;
    this.msgFromContent = msgFromContent;
    this.msgFromTime = msgFromTime;
    this.msgHeadOne = msgHeadOne;
    this.msgHeadThree = msgHeadThree;
    this.msgHeadTwo = msgHeadTwo;
    this.msgLayout = msgLayout;
    this.msgReplyDetail = msgReplyDetail;
    this.msgReplyLayout = msgReplyLayout;
    this.msgTitle = msgTitle;
    this.msgTitleContent = msgTitleContent;
    this.msgTitleLayout = msgTitleLayout;
    this.mstReplyPic = mstReplyPic;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageTypeFiveBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot build LayoutParams, so the root's layout attributes
    // from the layout file are not applied and the container it is later added to decides its
    // size.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageTypeFiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater derive LayoutParams suited to that parent
    // while attaching is left to the next step; attachToParent true therefore needs a non-null
    // parent.
    View root = inflater.inflate(com.qq.ac.android.LayoutRes2.message_type_five, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageTypeFiveBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup and the block is left at the first null, so the exception
    // names only the earliest missing view in this order; if msg_title and mst_reply_pic are both
    // absent, msg_title is reported.
    missingId: {
      id = com.qq.ac.android.ViewIds.author_flag;
      // The lookup searches below rootView, not rootView itself, and the generic result is cast to
      // the variable's type, so a view with this id but an unrelated class throws
      // ClassCastException here.
      ImageView authorFlag = ViewBindings.findChildViewById(rootView, id);
      if (authorFlag == null) {
        break missingId;
      }

      id = com.qq.ac.android.ViewIds.bottom_line;
      ThemeLine bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = com.qq.ac.android.ViewIds.msg_content;
      TextView msgContent = ViewBindings.findChildViewById(rootView, id);
      if (msgContent == null) {
        break missingId;
      }

      id = com.qq.ac.android.ViewIds.msg_from_content;
      T12TextView msgFromContent = ViewBindings.findChildViewById(rootView, id);
      if (msgFromContent == null) {
        break missingId;
      }

      id = com.qq.ac.android.ViewIds.msg_from_time;
      T12TextView msgFromTime = ViewBindings.findChildViewById(rootView, id);
      if (msgFromTime == null) {
        break missingId;
      }

      id = com.qq.ac.android.ViewIds.msg_head_one;
      RoundImageView msgHeadOne = ViewBindings.findChildViewById(rootView, id);
      if (msgHeadOne == null) {
        break missingId;
      }

      id = com.qq.ac.android.ViewIds.msg_head_three;
      ViewStub msgHeadThree = ViewBindings.findChildViewById(rootView, id);
      if (msgHeadThree == null) {
        break missingId;
      }

      id = com.qq.ac.android.ViewIds.msg_head_two;
      ViewStub msgHeadTwo = ViewBindings.findChildViewById(rootView, id);
      if (msgHeadTwo == null) {
        break missingId;
      }

      id = com.qq.ac.android.ViewIds.msg_layout;
      RelativeLayout msgLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgLayout == null) {
        break missingId;
      }

      id = com.qq.ac.android.ViewIds.msg_reply_detail;
      T14TextView msgReplyDetail = ViewBindings.findChildViewById(rootView, id);
      if (msgReplyDetail == null) {
        break missingId;
      }

      id = com.qq.ac.android.ViewIds.msg_reply_layout;
      ThemeRelativeLayout msgReplyLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgReplyLayout == null) {
        break missingId;
      }

      id = com.qq.ac.android.ViewIds.msg_title;
      T16TextView msgTitle = ViewBindings.findChildViewById(rootView, id);
      if (msgTitle == null) {
        break missingId;
      }

      id = com.qq.ac.android.ViewIds.msg_title_content;
      T14TextView msgTitleContent = ViewBindings.findChildViewById(rootView, id);
      if (msgTitleContent == null) {
        break missingId;
      }

      id = com.qq.ac.android.ViewIds.msg_title_layout;
      RelativeLayout msgTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (msgTitleLayout == null) {
        break missingId;
      }

      id = com.qq.ac.android.ViewIds.mst_reply_pic;
      RoundImageView mstReplyPic = ViewBindings.findChildViewById(rootView, id);
      if (mstReplyPic == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed, which is why the constructor can take
      // every view as non-null.
      return new MessageTypeFiveBinding((RelativeLayout) rootView, authorFlag, bottomLine,
          msgContent, msgFromContent, msgFromTime, msgHeadOne, msgHeadThree, msgHeadTwo, msgLayout,
          msgReplyDetail, msgReplyLayout, msgTitle, msgTitleContent, msgTitleLayout, mstReplyPic);
    }
    // getResourceName turns the numeric id into its full resource name for the message, and throws
    // Resources.NotFoundException instead if the id is not known to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is reported as NullPointerException even though nothing was dereferenced, so
    // code that guards bind must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
