/*
 * Binds the monthly purchase item layout, a themed RelativeLayout that holds a gift message, a
 * price and a ticket count text view. inflate expands the layout, optionally attaches it, and
 * calls bind. bind looks up the three children in a fixed order. It either builds a binding with
 * every field set or throws a NullPointerException naming the first child it could not find. Each
 * field is final and set once in the private constructor.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T13TextView;

/**
 * A view binding class for the {@code R.layout.layout_month_buy_item} view.
 */
public final class LayoutMonthBuyItemBinding implements ViewBinding {
  /**
   * Held as the themed layout type so that getRoot returns it without callers casting.
   */
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final T13TextView giftMsg;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView ticketCount;

  private LayoutMonthBuyItemBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull T13TextView giftMsg, @NonNull TextView price, @NonNull TextView ticketCount) {
    this.rootView = rootView;
    this.giftMsg = giftMsg;
    this.price = price;
    this.ticketCount = ticketCount;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMonthBuyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMonthBuyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches afterwards, so the return value is always the item's root
    // rather than the parent.
    View root = inflater.inflate(LayoutIds.layout_month_buy_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMonthBuyItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The order is gift_msg, price, ticket_count. For example, if price and ticket_count are both
    // absent, id is price at the break and that is the name reported.
    missingId: {
      id = ViewIds.gift_msg;
      // The generic lookup casts to T13TextView on assignment. A view of another class with this
      // ID throws ClassCastException instead of the missing-view exception.
      T13TextView giftMsg = ViewBindings.findChildViewById(rootView, id);
      if (giftMsg == null) {
        break missingId;
      }

      id = ViewIds.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ViewIds.ticket_count;
      TextView ticketCount = ViewBindings.findChildViewById(rootView, id);
      if (ticketCount == null) {
        break missingId;
      }

      // Reached only when all three children were found. The root cast requires a
      // ThemeRelativeLayout.
      return new LayoutMonthBuyItemBinding((ThemeRelativeLayout) rootView, giftMsg, price,
          ticketCount);
    }
    // Resolves the last assigned ID to its resource name to build the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
