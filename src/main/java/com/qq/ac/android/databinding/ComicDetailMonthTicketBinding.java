/*
 * Gives typed, non-null references to the child views of the month-ticket layout. Both inflate
 * overloads build the tree from LayoutIds.comic_detail_month_ticket and pass its root to bind,
 * which also serves trees inflated elsewhere. bind resolves six children by id in a fixed order
 * and calls the private constructor only once all of them are found. Otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.qq.ac.android.databinding;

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

import com.qq.ac.android.LayoutIds;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.tag.view.UserRankLayout;
import com.qq.ac.android.view.themeview.TScanTextView;

public final class ComicDetailMonthTicketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout itemMt;

  @NonNull
  public final ImageView monthTicketArrowRight;

  @NonNull
  public final TextView monthTicketEmptyTip;

  @NonNull
  public final TScanTextView monthTicketRank;

  @NonNull
  public final TextView monthTicketTitle;

  @NonNull
  public final ImageView mtCircleIcon;

  @NonNull
  public final UserRankLayout userRank;

  private ComicDetailMonthTicketBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout itemMt, @NonNull ImageView monthTicketArrowRight,
      @NonNull TextView monthTicketEmptyTip, @NonNull TScanTextView monthTicketRank,
      @NonNull TextView monthTicketTitle, @NonNull ImageView mtCircleIcon,
      @NonNull UserRankLayout userRank) {
    this.rootView = rootView;
    this.itemMt = itemMt;
    this.monthTicketArrowRight = monthTicketArrowRight;
    this.monthTicketEmptyTip = monthTicketEmptyTip;
    this.monthTicketRank = monthTicketRank;
    this.monthTicketTitle = monthTicketTitle;
    this.mtCircleIcon = mtCircleIcon;
    this.userRank = userRank;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComicDetailMonthTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComicDetailMonthTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root, which bind needs, rather
    // than the parent; the parent only supplies LayoutParams. When attachToParent is true, parent
    // must be non-null for addView.
    View root = inflater.inflate(LayoutIds.comic_detail_month_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComicDetailMonthTicketBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one leaves the block with its id.
    int id;
    missingId: {
      // findChildViewById searches only below the root, so the root is cast rather than looked up;
      // a root that is not a ConstraintLayout throws ClassCastException here, before any lookup.
      ConstraintLayout itemMt = (ConstraintLayout) rootView;

      id = ViewIds.month_ticket_arrow_right;
      ImageView monthTicketArrowRight = ViewBindings.findChildViewById(rootView, id);
      if (monthTicketArrowRight == null) {
        break missingId;
      }

      id = ViewIds.month_ticket_empty_tip;
      TextView monthTicketEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (monthTicketEmptyTip == null) {
        break missingId;
      }

      id = ViewIds.month_ticket_rank;
      TScanTextView monthTicketRank = ViewBindings.findChildViewById(rootView, id);
      if (monthTicketRank == null) {
        break missingId;
      }

      id = ViewIds.month_ticket_title;
      TextView monthTicketTitle = ViewBindings.findChildViewById(rootView, id);
      if (monthTicketTitle == null) {
        break missingId;
      }

      id = ViewIds.mt_circle_icon;
      ImageView mtCircleIcon = ViewBindings.findChildViewById(rootView, id);
      if (mtCircleIcon == null) {
        break missingId;
      }

      id = ViewIds.user_rank;
      UserRankLayout userRank = ViewBindings.findChildViewById(rootView, id);
      if (userRank == null) {
        break missingId;
      }

      return new ComicDetailMonthTicketBinding((ConstraintLayout) rootView, itemMt,
          monthTicketArrowRight, monthTicketEmptyTip, monthTicketRank, monthTicketTitle,
          mtCircleIcon, userRank);
    }
    // id holds the last id tried: with month_ticket_title and user_rank both absent, the title is
    // checked first, so only its resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
