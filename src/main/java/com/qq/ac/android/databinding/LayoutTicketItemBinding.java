/*
 * Holds typed references to the views of a single ticket item layout, whose root is a
 * RelativeLayout. Both inflate overloads inflate LayoutRes2.layout_ticket_item and pass the root
 * to bind. bind looks up thirteen child views by id and stores the root itself as main, so the
 * binding exposes fourteen views besides getRoot. It builds the binding only once every lookup has
 * returned a view; otherwise it throws with the name of the first id it could not find.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.themeview.ThemeTextView;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class LayoutTicketItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView discountCount;

  @NonNull
  public final ThemeImageView discountType;

  @NonNull
  public final ThemeImageView dottedLine;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final RelativeLayout layoutTop;

  /**
   * Refers to the same object as the private root, since bind assigns it from rootView rather than
   * from a lookup.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final ThemeTextView oldDqCount;

  @NonNull
  public final ThemeImageView readticketDiscountIcon;

  @NonNull
  public final RelativeLayout relDiscount;

  @NonNull
  public final ThemeRelativeLayout relTicket;

  @NonNull
  public final ThemeImageView selectIcon;

  @NonNull
  public final T17TextView ticketCount;

  @NonNull
  public final T11TextView ticketMsg;

  @NonNull
  public final T13TextView useDqCount;

  /**
   * Private; bind is the only caller, and it passes only views it has already checked for null.
   * Since main and rootView are the same object, the first and sixth arguments are identical.
   */
  private LayoutTicketItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView discountCount, @NonNull ThemeImageView discountType,
      @NonNull ThemeImageView dottedLine, @NonNull LinearLayout layoutBottom,
      @NonNull RelativeLayout layoutTop, @NonNull RelativeLayout main,
      @NonNull ThemeTextView oldDqCount, @NonNull ThemeImageView readticketDiscountIcon,
      @NonNull RelativeLayout relDiscount, @NonNull ThemeRelativeLayout relTicket,
      @NonNull ThemeImageView selectIcon, @NonNull T17TextView ticketCount,
      @NonNull T11TextView ticketMsg, @NonNull T13TextView useDqCount) {
    this.rootView = rootView;
    this.discountCount = discountCount;
    this.discountType = discountType;
    this.dottedLine = dottedLine;
    this.layoutBottom = layoutBottom;
    this.layoutTop = layoutTop;
    this.main = main;
    this.oldDqCount = oldDqCount;
    this.readticketDiscountIcon = readticketDiscountIcon;
    this.relDiscount = relDiscount;
    this.relTicket = relTicket;
    this.selectIcon = selectIcon;
    this.ticketCount = ticketCount;
    this.ticketMsg = ticketMsg;
    this.useDqCount = useDqCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTicketItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the returned root has no layout params until a
    // container supplies them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTicketItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the item root rather than parent, and
    // parent, when present, still supplies the root's layout params.
    View root = inflater.inflate(LayoutRes2.layout_ticket_item, parent, false);
    // Attaching requires a non-null parent, because addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTicketItemBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes its id into id before searching, so after any break id identifies the
    // view that was missing.
    missingId: {
      id = ViewIds.discount_count;
      TextView discountCount = ViewBindings.findChildViewById(rootView, id);
      if (discountCount == null) {
        break missingId;
      }

      id = ViewIds.discount_type;
      ThemeImageView discountType = ViewBindings.findChildViewById(rootView, id);
      if (discountType == null) {
        break missingId;
      }

      id = ViewIds.dotted_line;
      ThemeImageView dottedLine = ViewBindings.findChildViewById(rootView, id);
      if (dottedLine == null) {
        break missingId;
      }

      id = ViewIds.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = ViewIds.layout_top;
      RelativeLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      // main is not looked up and has no null check. The cast runs here, before the remaining
      // lookups, so a root that is not a RelativeLayout fails with ClassCastException even if a
      // later view is also missing.
      RelativeLayout main = (RelativeLayout) rootView;

      id = ViewIds.old_dq_count;
      // Lookups search only beneath rootView, and each result is typed by the variable it is
      // assigned to, such as ThemeTextView here.
      ThemeTextView oldDqCount = ViewBindings.findChildViewById(rootView, id);
      if (oldDqCount == null) {
        break missingId;
      }

      id = ViewIds.readticket_discount_icon;
      ThemeImageView readticketDiscountIcon = ViewBindings.findChildViewById(rootView, id);
      if (readticketDiscountIcon == null) {
        break missingId;
      }

      id = ViewIds.rel_discount;
      RelativeLayout relDiscount = ViewBindings.findChildViewById(rootView, id);
      if (relDiscount == null) {
        break missingId;
      }

      id = ViewIds.rel_ticket;
      ThemeRelativeLayout relTicket = ViewBindings.findChildViewById(rootView, id);
      if (relTicket == null) {
        break missingId;
      }

      id = ViewIds.select_icon;
      ThemeImageView selectIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectIcon == null) {
        break missingId;
      }

      id = ViewIds.ticket_count;
      T17TextView ticketCount = ViewBindings.findChildViewById(rootView, id);
      if (ticketCount == null) {
        break missingId;
      }

      id = ViewIds.ticket_msg;
      T11TextView ticketMsg = ViewBindings.findChildViewById(rootView, id);
      if (ticketMsg == null) {
        break missingId;
      }

      id = ViewIds.use_dq_count;
      T13TextView useDqCount = ViewBindings.findChildViewById(rootView, id);
      if (useDqCount == null) {
        break missingId;
      }

      // This second cast of the same root cannot fail once the cast for main has succeeded.
      return new LayoutTicketItemBinding((RelativeLayout) rootView, discountCount, discountType,
          dottedLine, layoutBottom, layoutTop, main, oldDqCount, readticketDiscountIcon,
          relDiscount, relTicket, selectIcon, ticketCount, ticketMsg, useDqCount);
    }
    // Converts the int id into its package:type/entry resource name and throws
    // NullPointerException with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
