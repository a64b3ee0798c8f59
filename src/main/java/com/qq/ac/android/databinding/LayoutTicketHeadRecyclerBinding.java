/*
 * Holds typed references to the views of the ticket list header layout, whose root is a
 * RelativeLayout. Both inflate overloads inflate LayoutRes2.layout_ticket_head_recycler and pass
 * the root to bind. bind resolves fourteen child views one after another and builds the binding
 * only when all of them are found. If any view is absent, bind throws with the resource name of
 * that view instead of returning a binding.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.themeview.ThemeSecondBar;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;

/**
 * Some ids, such as center_point and discount_tips, also appear in the ticket-buy binding. Lookups
 * search only under the root passed to bind, so the same id in another layout does not interfere.
 */
public final class LayoutTicketHeadRecyclerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final View centerPoint;

  @NonNull
  public final ThemeImageView discountIcon;

  @NonNull
  public final T13TextView discountTips;

  @NonNull
  public final LinearLayout emptyLayout;

  @NonNull
  public final ThemeImageView emptyPic;

  @NonNull
  public final ThemeRelativeLayout linTab;

  @NonNull
  public final RecyclerView recyclerTicket;

  @NonNull
  public final T13TextView simpleBalance;

  @NonNull
  public final ThemeSecondBar simpleTicketMsg;

  @NonNull
  public final RelativeLayout tabBorrow;

  @NonNull
  public final T15TextView tabBorrowText;

  @NonNull
  public final RelativeLayout tabColl;

  @NonNull
  public final View tabLine;

  /**
   * Reached only from bind after every lookup has returned a view. The order of the arguments
   * there must follow this list, and since bgView, centerPoint and tabLine are all plain View, a
   * swap would compile silently.
   */
  private LayoutTicketHeadRecyclerBinding(@NonNull RelativeLayout rootView, @NonNull View bgView,
      @NonNull View centerPoint, @NonNull ThemeImageView discountIcon,
      @NonNull T13TextView discountTips, @NonNull LinearLayout emptyLayout,
      @NonNull ThemeImageView emptyPic, @NonNull ThemeRelativeLayout linTab,
      @NonNull RecyclerView recyclerTicket, @NonNull T13TextView simpleBalance,
      @NonNull ThemeSecondBar simpleTicketMsg, @NonNull RelativeLayout tabBorrow,
      @NonNull T15TextView tabBorrowText, @NonNull RelativeLayout tabColl,
      @NonNull View tabLine) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.centerPoint = centerPoint;
    this.discountIcon = discountIcon;
    this.discountTips = discountTips;
    this.emptyLayout = emptyLayout;
    this.emptyPic = emptyPic;
    this.linTab = linTab;
    this.recyclerTicket = recyclerTicket;
    this.simpleBalance = simpleBalance;
    this.simpleTicketMsg = simpleTicketMsg;
    this.tabBorrow = tabBorrow;
    this.tabBorrowText = tabBorrowText;
    this.tabColl = tabColl;
    this.tabLine = tabLine;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTicketHeadRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root carries no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTicketHeadRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The inflater then returns the layout root itself, which
    // bind needs, while parent, if given, still supplies layout params.
    View root = inflater.inflate(LayoutRes2.layout_ticket_head_recycler, parent, false);
    // A true flag with a null parent throws NullPointerException on addView, so callers that
    // attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTicketHeadRecyclerBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump to the shared error path with id still set to
    // the view it was looking for.
    missingId: {
      id = ViewIds.bg_view;
      // A view hidden with GONE is still found by this lookup; only removing it from the layout
      // makes bind throw.
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = ViewIds.center_point;
      View centerPoint = ViewBindings.findChildViewById(rootView, id);
      if (centerPoint == null) {
        break missingId;
      }

      id = ViewIds.discount_icon;
      ThemeImageView discountIcon = ViewBindings.findChildViewById(rootView, id);
      if (discountIcon == null) {
        break missingId;
      }

      id = ViewIds.discount_tips;
      T13TextView discountTips = ViewBindings.findChildViewById(rootView, id);
      if (discountTips == null) {
        break missingId;
      }

      id = ViewIds.empty_layout;
      LinearLayout emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }

      id = ViewIds.empty_pic;
      ThemeImageView emptyPic = ViewBindings.findChildViewById(rootView, id);
      if (emptyPic == null) {
        break missingId;
      }

      id = ViewIds.lin_tab;
      ThemeRelativeLayout linTab = ViewBindings.findChildViewById(rootView, id);
      if (linTab == null) {
        break missingId;
      }

      id = ViewIds.recycler_ticket;
      // The list and emptyLayout are both required, whatever their visibility at runtime.
      RecyclerView recyclerTicket = ViewBindings.findChildViewById(rootView, id);
      if (recyclerTicket == null) {
        break missingId;
      }

      id = ViewIds.simple_balance;
      T13TextView simpleBalance = ViewBindings.findChildViewById(rootView, id);
      if (simpleBalance == null) {
        break missingId;
      }

      id = ViewIds.simple_ticket_msg;
      ThemeSecondBar simpleTicketMsg = ViewBindings.findChildViewById(rootView, id);
      if (simpleTicketMsg == null) {
        break missingId;
      }

      id = ViewIds.tab_borrow;
      RelativeLayout tabBorrow = ViewBindings.findChildViewById(rootView, id);
      if (tabBorrow == null) {
        break missingId;
      }

      id = ViewIds.tab_borrow_text;
      T15TextView tabBorrowText = ViewBindings.findChildViewById(rootView, id);
      if (tabBorrowText == null) {
        break missingId;
      }

      id = ViewIds.tab_coll;
      RelativeLayout tabColl = ViewBindings.findChildViewById(rootView, id);
      if (tabColl == null) {
        break missingId;
      }

      id = ViewIds.tab_line;
      View tabLine = ViewBindings.findChildViewById(rootView, id);
      if (tabLine == null) {
        break missingId;
      }

      // The RelativeLayout cast runs last, so a root of another type passes all lookups and then
      // fails with ClassCastException.
      return new LayoutTicketHeadRecyclerBinding((RelativeLayout) rootView, bgView, centerPoint,
          discountIcon, discountTips, emptyLayout, emptyPic, linTab, recyclerTicket, simpleBalance,
          simpleTicketMsg, tabBorrow, tabBorrowText, tabColl, tabLine);
    }
    // The message holds the package:type/entry name of the first missing view in lookup order,
    // even when several views are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
