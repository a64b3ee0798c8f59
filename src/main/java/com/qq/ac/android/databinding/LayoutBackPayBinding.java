/*
 * Gives typed access to a constraint-layout panel holding seven children: a scanning text view, a
 * linear layout and five plain text views. Inflation and binding run in sequence, with inflate
 * producing the view tree and bind checking that all seven ids exist before calling the private
 * constructor. The resulting fields are final and non-null, so callers can use them directly
 * without lookups or null checks.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.themeview.TScanTextView;

/**
 * Interact with views contained in R.layout.layout_back_pay.
 */
public final class LayoutBackPayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TScanTextView backPayTicketCount;

  @NonNull
  public final TextView buyBtn;

  @NonNull
  public final LinearLayout countLayout;

  @NonNull
  public final TextView getTicketBtn;

  @NonNull
  public final TextView rightTag;

  @NonNull
  public final TextView ticketDesc;

  @NonNull
  public final TextView topText;

  private LayoutBackPayBinding(@NonNull ConstraintLayout rootView,
      @NonNull TScanTextView backPayTicketCount, @NonNull TextView buyBtn,
      @NonNull LinearLayout countLayout, @NonNull TextView getTicketBtn,
      @NonNull TextView rightTag, @NonNull TextView ticketDesc, @NonNull TextView topText) {
    this.rootView = rootView;
    this.backPayTicketCount = backPayTicketCount;
    this.buyBtn = buyBtn;
    this.countLayout = countLayout;
    this.getTicketBtn = getTicketBtn;
    this.rightTag = rightTag;
    this.ticketDesc = ticketDesc;
    this.topText = topText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBackPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBackPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.layout_back_pay, parent, false);
    // Attaching by hand after a detached inflate means the returned object is still this binding,
    // not the parent, whichever way the flag is set.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBackPayBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order the ids appear here and stop at the first miss; if both
    // count_layout and top_text are absent, only count_layout is named in the exception.
    missingId: {
      id = ViewIds.back_pay_ticket_count;
      TScanTextView backPayTicketCount = ViewBindings.findChildViewById(rootView, id);
      if (backPayTicketCount == null) {
        break missingId;
      }

      id = ViewIds.buy_btn;
      TextView buyBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyBtn == null) {
        break missingId;
      }

      id = ViewIds.count_layout;
      LinearLayout countLayout = ViewBindings.findChildViewById(rootView, id);
      if (countLayout == null) {
        break missingId;
      }

      id = ViewIds.get_ticket_btn;
      TextView getTicketBtn = ViewBindings.findChildViewById(rootView, id);
      if (getTicketBtn == null) {
        break missingId;
      }

      id = ViewIds.right_tag;
      TextView rightTag = ViewBindings.findChildViewById(rootView, id);
      if (rightTag == null) {
        break missingId;
      }

      id = ViewIds.ticket_desc;
      TextView ticketDesc = ViewBindings.findChildViewById(rootView, id);
      if (ticketDesc == null) {
        break missingId;
      }

      id = ViewIds.top_text;
      TextView topText = ViewBindings.findChildViewById(rootView, id);
      if (topText == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException even when
      // all seven children were found.
      return new LayoutBackPayBinding((ConstraintLayout) rootView, backPayTicketCount, buyBtn,
          countLayout, getTicketBtn, rightTag, ticketDesc, topText);
    }
    // Converting the int id back to its resource name makes the message identify the absent view
    // by name rather than by a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
