/*
 * Binds a ticket-ranking panel whose root is a ConstraintLayout and exposes its fourteen required
 * children as final fields: nested containers for content, fans, info and rank, the text and
 * scan-text views that show counts and rank, and the voteBtn text view. Both inflate overloads
 * lead to bind, which resolves all fourteen ids in a fixed order. bind either returns a fully
 * populated binding or throws for the first missing id, so a binding never holds a null view.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.TScanTextView;

public final class LayoutComicMonthTicketBinding implements ViewBinding {
  /**
   * Kept private; callers reach it only through getRoot, which returns it as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ConstraintLayout fansLayout;

  @NonNull
  public final TextView fansLayoutTitle;

  @NonNull
  public final LinearLayout fansListLayout;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final TextView moreMtRank;

  @NonNull
  public final TextView noRank;

  /**
   * numText and rankNum are typed TScanTextView, so if the layout declares a different class under
   * these ids, the generic lookup in bind fails with ClassCastException at the assignment.
   */
  @NonNull
  public final TScanTextView numText;

  @NonNull
  public final RelativeLayout rankLayout;

  @NonNull
  public final TextView rankMsg;

  @NonNull
  public final TScanTextView rankNum;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView voteBtn;

  @NonNull
  public final TextView weekTicketCount;

  /**
   * Private, so instances come only from bind, after every argument has been checked non-null.
   */
  private LayoutComicMonthTicketBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ConstraintLayout fansLayout,
      @NonNull TextView fansLayoutTitle, @NonNull LinearLayout fansListLayout,
      @NonNull RelativeLayout infoLayout, @NonNull TextView moreMtRank, @NonNull TextView noRank,
      @NonNull TScanTextView numText, @NonNull RelativeLayout rankLayout,
      @NonNull TextView rankMsg, @NonNull TScanTextView rankNum, @NonNull TextView title,
      @NonNull TextView voteBtn, @NonNull TextView weekTicketCount) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.fansLayout = fansLayout;
    this.fansLayoutTitle = fansLayoutTitle;
    this.fansListLayout = fansListLayout;
    this.infoLayout = infoLayout;
    this.moreMtRank = moreMtRank;
    this.noRank = noRank;
    this.numText = numText;
    this.rankLayout = rankLayout;
    this.rankMsg = rankMsg;
    this.rankNum = rankNum;
    this.title = title;
    this.voteBtn = voteBtn;
    this.weekTicketCount = weekTicketCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutComicMonthTicketBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params from the XML root are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutComicMonthTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps LayoutInflater from attaching, letting parent only supply layout
    // params; addView then attaches when asked, which requires a non-null parent.
    View root = inflater.inflate(LayoutRes2.layout_comic_month_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional attach, so when a child is missing the root is already inside
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static LayoutComicMonthTicketBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // Fourteen checks in this order, and the first failure decides the message: a layout without
      // both title and vote_btn reports title, because title is checked before vote_btn.
      id = ViewIds.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.fans_layout;
      ConstraintLayout fansLayout = ViewBindings.findChildViewById(rootView, id);
      if (fansLayout == null) {
        break missingId;
      }

      id = ViewIds.fans_layout_title;
      TextView fansLayoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (fansLayoutTitle == null) {
        break missingId;
      }

      id = ViewIds.fans_list_layout;
      LinearLayout fansListLayout = ViewBindings.findChildViewById(rootView, id);
      if (fansListLayout == null) {
        break missingId;
      }

      id = ViewIds.info_layout;
      RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = ViewIds.more_mt_rank;
      TextView moreMtRank = ViewBindings.findChildViewById(rootView, id);
      if (moreMtRank == null) {
        break missingId;
      }

      id = ViewIds.no_rank;
      TextView noRank = ViewBindings.findChildViewById(rootView, id);
      if (noRank == null) {
        break missingId;
      }

      id = ViewIds.num_text;
      TScanTextView numText = ViewBindings.findChildViewById(rootView, id);
      if (numText == null) {
        break missingId;
      }

      id = ViewIds.rank_layout;
      RelativeLayout rankLayout = ViewBindings.findChildViewById(rootView, id);
      if (rankLayout == null) {
        break missingId;
      }

      id = ViewIds.rank_msg;
      TextView rankMsg = ViewBindings.findChildViewById(rootView, id);
      if (rankMsg == null) {
        break missingId;
      }

      id = ViewIds.rank_num;
      TScanTextView rankNum = ViewBindings.findChildViewById(rootView, id);
      if (rankNum == null) {
        break missingId;
      }

      // ViewIds.title also appears in other layouts; only a view under this root can match, since
      // the search starts at rootView.
      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ViewIds.vote_btn;
      TextView voteBtn = ViewBindings.findChildViewById(rootView, id);
      if (voteBtn == null) {
        break missingId;
      }

      id = ViewIds.week_ticket_count;
      TextView weekTicketCount = ViewBindings.findChildViewById(rootView, id);
      if (weekTicketCount == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all lookups succeed, so a wrong root type
      // surfaces as ClassCastException rather than as the missing-view message.
      return new LayoutComicMonthTicketBinding((ConstraintLayout) rootView, contentLayout,
          fansLayout, fansLayoutTitle, fansListLayout, infoLayout, moreMtRank, noRank, numText,
          rankLayout, rankMsg, rankNum, title, voteBtn, weekTicketCount);
    }
    // Reached only through a break, so id names the failed lookup; getResourceName gives the full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
