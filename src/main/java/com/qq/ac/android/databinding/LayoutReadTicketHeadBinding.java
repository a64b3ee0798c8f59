/*
 * Holds typed references to the root and the 25 child views of LayoutRes2.layout_read_ticket_head,
 * so callers reach each view without repeating lookups. Both inflate overloads build the view tree
 * and pass it to bind. bind can also be called directly on a tree inflated elsewhere. bind
 * resolves every child id under the root and calls the private constructor only when all of them
 * are found. If any id is absent, bind throws a NullPointerException naming it, so a created
 * binding never holds a null field.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.ReadTicketSelectCircleProgressBar;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeLinearLayout;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.themeview.ThemeSecondBar;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class LayoutReadTicketHeadBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. Its ThemeLinearLayout type is enforced by the
   * cast at the end of bind.
   */
  @NonNull
  private final ThemeLinearLayout rootView;

  @NonNull
  public final T13TextView balance;

  @NonNull
  public final T15TextView borrowTicketcount;

  /**
   * Declared as a plain View, so only base View methods are available on it without a cast.
   */
  @NonNull
  public final View centerPoint;

  @NonNull
  public final T13TextView chapterWaitTips;

  @NonNull
  public final T15TextView collTicketcount;

  @NonNull
  public final T15TextView comicTitle;

  @NonNull
  public final T13TextView discountTips;

  @NonNull
  public final ThemeImageView friendIcon;

  @NonNull
  public final T15TextView friendMsg;

  @NonNull
  public final T15TextView friendTitle;

  @NonNull
  public final RelativeLayout goToSendGift;

  @NonNull
  public final LinearLayout linFriend;

  @NonNull
  public final LinearLayout linWait;

  @NonNull
  public final T13TextView notSeenChapterCount;

  @NonNull
  public final RelativeLayout relBorrow;

  @NonNull
  public final RelativeLayout relColl;

  @NonNull
  public final ThemeSecondBar relTicket;

  @NonNull
  public final ThemeRelativeLayout relTicketMsg;

  @NonNull
  public final ReadTicketSelectCircleProgressBar roundProgressBar;

  @NonNull
  public final ThemeImageView ticketIcon;

  @NonNull
  public final T15TextView ticketTitle;

  @NonNull
  public final T13TextView userWaitTips;

  @NonNull
  public final T15TextView waitDay;

  @NonNull
  public final ThemeImageView waitDayIcon;

  @NonNull
  public final ThemeIcon waitQuestionIcon;

  /**
   * Only bind calls this, after every lookup has returned non-null. Several neighbouring
   * parameters share a type, such as T15TextView and T13TextView. A swapped argument in bind's
   * call would still compile but would bind the wrong view to a field.
   */
  private LayoutReadTicketHeadBinding(@NonNull ThemeLinearLayout rootView,
      @NonNull T13TextView balance, @NonNull T15TextView borrowTicketcount,
      @NonNull View centerPoint, @NonNull T13TextView chapterWaitTips,
      @NonNull T15TextView collTicketcount, @NonNull T15TextView comicTitle,
      @NonNull T13TextView discountTips, @NonNull ThemeImageView friendIcon,
      @NonNull T15TextView friendMsg, @NonNull T15TextView friendTitle,
      @NonNull RelativeLayout goToSendGift, @NonNull LinearLayout linFriend,
      @NonNull LinearLayout linWait, @NonNull T13TextView notSeenChapterCount,
      @NonNull RelativeLayout relBorrow, @NonNull RelativeLayout relColl,
      @NonNull ThemeSecondBar relTicket, @NonNull ThemeRelativeLayout relTicketMsg,
      @NonNull ReadTicketSelectCircleProgressBar roundProgressBar,
      @NonNull ThemeImageView ticketIcon, @NonNull T15TextView ticketTitle,
      @NonNull T13TextView userWaitTips, @NonNull T15TextView waitDay,
      @NonNull ThemeImageView waitDayIcon, @NonNull ThemeIcon waitQuestionIcon) {
    this.rootView = rootView;
    this.balance = balance;
    this.borrowTicketcount = borrowTicketcount;
    this.centerPoint = centerPoint;
    this.chapterWaitTips = chapterWaitTips;
    this.collTicketcount = collTicketcount;
    this.comicTitle = comicTitle;
    this.discountTips = discountTips;
    this.friendIcon = friendIcon;
    this.friendMsg = friendMsg;
    this.friendTitle = friendTitle;
    this.goToSendGift = goToSendGift;
    this.linFriend = linFriend;
    this.linWait = linWait;
    this.notSeenChapterCount = notSeenChapterCount;
    this.relBorrow = relBorrow;
    this.relColl = relColl;
    this.relTicket = relTicket;
    this.relTicketMsg = relTicketMsg;
    this.roundProgressBar = roundProgressBar;
    this.ticketIcon = ticketIcon;
    this.ticketTitle = ticketTitle;
    this.userWaitTips = userWaitTips;
    this.waitDay = waitDay;
    this.waitDayIcon = waitDayIcon;
    this.waitQuestionIcon = waitQuestionIcon;
  }

  /**
   * Returned as built. After the one-argument inflate it is attached to nothing, so the caller
   * must add it to a parent before it is shown.
   */
  @Override
  @NonNull
  public ThemeLinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false). With no parent, the root's layout attributes from the
   * XML are not resolved against any container.
   */
  @NonNull
  public static LayoutReadTicketHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReadTicketHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so this returns the layout's own root rather than parent.
    // bind needs that root to search.
    View root = inflater.inflate(LayoutRes2.layout_read_ticket_head, parent, false);
    // A true attachToParent needs a non-null parent; otherwise parent.addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing id throws even though the root is already a child of
    // parent.
    return bind(root);
  }

  /**
   * Ids are resolved in a fixed order, from balance to wait_question_icon. When several views are
   * absent, the exception names the earliest one in that order.
   */
  @NonNull
  public static LayoutReadTicketHeadBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // A labelled block gives early exits without extra returns. Finishing every lookup reaches the
    // return inside it, and any break falls through to the exception code after it.
    missingId: {
      id = ViewIds.balance;
      // findChildViewById searches the views under rootView and returns null when none carries the
      // id. A view of another class under this id fails the assignment with ClassCastException.
      T13TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      // Example: if balance is found but borrow_ticketcount is not, id holds
      // ViewIds.borrow_ticketcount at the break, and that name is reported.
      id = ViewIds.borrow_ticketcount;
      T15TextView borrowTicketcount = ViewBindings.findChildViewById(rootView, id);
      if (borrowTicketcount == null) {
        break missingId;
      }

      id = ViewIds.center_point;
      View centerPoint = ViewBindings.findChildViewById(rootView, id);
      if (centerPoint == null) {
        break missingId;
      }

      id = ViewIds.chapter_wait_tips;
      T13TextView chapterWaitTips = ViewBindings.findChildViewById(rootView, id);
      if (chapterWaitTips == null) {
        break missingId;
      }

      id = ViewIds.coll_ticketcount;
      T15TextView collTicketcount = ViewBindings.findChildViewById(rootView, id);
      if (collTicketcount == null) {
        break missingId;
      }

      id = ViewIds.comic_title;
      T15TextView comicTitle = ViewBindings.findChildViewById(rootView, id);
      if (comicTitle == null) {
        break missingId;
      }

      id = ViewIds.discount_tips;
      T13TextView discountTips = ViewBindings.findChildViewById(rootView, id);
      if (discountTips == null) {
        break missingId;
      }

      id = ViewIds.friend_icon;
      ThemeImageView friendIcon = ViewBindings.findChildViewById(rootView, id);
      if (friendIcon == null) {
        break missingId;
      }

      id = ViewIds.friend_msg;
      T15TextView friendMsg = ViewBindings.findChildViewById(rootView, id);
      if (friendMsg == null) {
        break missingId;
      }

      id = ViewIds.friend_title;
      T15TextView friendTitle = ViewBindings.findChildViewById(rootView, id);
      if (friendTitle == null) {
        break missingId;
      }

      id = ViewIds.go_to_send_gift;
      RelativeLayout goToSendGift = ViewBindings.findChildViewById(rootView, id);
      if (goToSendGift == null) {
        break missingId;
      }

      id = ViewIds.lin_friend;
      LinearLayout linFriend = ViewBindings.findChildViewById(rootView, id);
      if (linFriend == null) {
        break missingId;
      }

      id = ViewIds.lin_wait;
      LinearLayout linWait = ViewBindings.findChildViewById(rootView, id);
      if (linWait == null) {
        break missingId;
      }

      id = ViewIds.not_seen_chapter_count;
      T13TextView notSeenChapterCount = ViewBindings.findChildViewById(rootView, id);
      if (notSeenChapterCount == null) {
        break missingId;
      }

      id = ViewIds.rel_borrow;
      RelativeLayout relBorrow = ViewBindings.findChildViewById(rootView, id);
      if (relBorrow == null) {
        break missingId;
      }

      id = ViewIds.rel_coll;
      RelativeLayout relColl = ViewBindings.findChildViewById(rootView, id);
      if (relColl == null) {
        break missingId;
      }

      id = ViewIds.rel_ticket;
      ThemeSecondBar relTicket = ViewBindings.findChildViewById(rootView, id);
      if (relTicket == null) {
        break missingId;
      }

      id = ViewIds.rel_ticket_msg;
      ThemeRelativeLayout relTicketMsg = ViewBindings.findChildViewById(rootView, id);
      if (relTicketMsg == null) {
        break missingId;
      }

      id = ViewIds.roundProgressBar;
      ReadTicketSelectCircleProgressBar roundProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (roundProgressBar == null) {
        break missingId;
      }

      id = ViewIds.ticket_icon;
      ThemeImageView ticketIcon = ViewBindings.findChildViewById(rootView, id);
      if (ticketIcon == null) {
        break missingId;
      }

      id = ViewIds.ticket_title;
      T15TextView ticketTitle = ViewBindings.findChildViewById(rootView, id);
      if (ticketTitle == null) {
        break missingId;
      }

      id = ViewIds.user_wait_tips;
      T13TextView userWaitTips = ViewBindings.findChildViewById(rootView, id);
      if (userWaitTips == null) {
        break missingId;
      }

      id = ViewIds.wait_day;
      T15TextView waitDay = ViewBindings.findChildViewById(rootView, id);
      if (waitDay == null) {
        break missingId;
      }

      id = ViewIds.wait_day_icon;
      ThemeImageView waitDayIcon = ViewBindings.findChildViewById(rootView, id);
      if (waitDayIcon == null) {
        break missingId;
      }

      id = ViewIds.wait_question_icon;
      ThemeIcon waitQuestionIcon = ViewBindings.findChildViewById(rootView, id);
      if (waitQuestionIcon == null) {
        break missingId;
      }

      // The cast expects the root to be a ThemeLinearLayout. Any other root passes every lookup
      // and then throws ClassCastException here.
      return new LayoutReadTicketHeadBinding((ThemeLinearLayout) rootView, balance,
          borrowTicketcount, centerPoint, chapterWaitTips, collTicketcount, comicTitle,
          discountTips, friendIcon, friendMsg, friendTitle, goToSendGift, linFriend, linWait,
          notSeenChapterCount, relBorrow, relColl, relTicket, relTicketMsg, roundProgressBar,
          ticketIcon, ticketTitle, userWaitTips, waitDay, waitDayIcon, waitQuestionIcon);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable. It throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that handle a missing view must catch NullPointerException, since that is the type
    // thrown.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
