/*
 * Binds the dialog_mt_vote view tree to typed references: inflate creates the root and passes it
 * to bind, which finds the buy, loading, dialog, pay and vote views by ID and reuses the root
 * itself as main.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.qq.ac.android.R;
import com.qq.ac.android.view.DqPayView;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.MonthTicketBuyView;
import com.qq.ac.android.view.MonthTicketVoteView;

public final class DialogMtVoteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MonthTicketBuyView buyView;

  @NonNull
  public final LoadingCat loading;

  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RelativeLayout mainDialog;

  @NonNull
  public final DqPayView payView;

  @NonNull
  public final MonthTicketVoteView voteView;

  private DialogMtVoteBinding(@NonNull RelativeLayout rootView, @NonNull MonthTicketBuyView buyView,
      @NonNull LoadingCat loading, @NonNull RelativeLayout main,
      @NonNull RelativeLayout mainDialog, @NonNull DqPayView payView,
      @NonNull MonthTicketVoteView voteView) {
    this.rootView = rootView;
    this.buyView = buyView;
    this.loading = loading;
    this.main = main;
    this.mainDialog = mainDialog;
    this.payView = payView;
    this.voteView = voteView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMtVoteBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root receives no container layout params and is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMtVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; addView below attaches the root and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_mt_vote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMtVoteBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the first ID not found; if buy_view
    // exists but loading does not, the error names loading.
    missingId: {
      id = R.id.buy_view;
      MonthTicketBuyView buyView = (MonthTicketBuyView) rootView.findViewById(id);
      if (buyView == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingCat loading = (LoadingCat) rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      // The root view itself is the "main" layout.
      RelativeLayout main = (RelativeLayout) rootView;

      // main comes from casting the root with no lookup or null check, so main and getRoot() are
      // one object, and a root that is not a RelativeLayout fails at that cast before main_dialog
      // is checked.
      id = R.id.main_dialog;
      RelativeLayout mainDialog = (RelativeLayout) rootView.findViewById(id);
      if (mainDialog == null) {
        break missingId;
      }

      id = R.id.pay_view;
      DqPayView payView = (DqPayView) rootView.findViewById(id);
      if (payView == null) {
        break missingId;
      }

      id = R.id.vote_view;
      // The cast fails with ClassCastException if the view under vote_view is not a
      // MonthTicketVoteView.
      MonthTicketVoteView voteView = (MonthTicketVoteView) rootView.findViewById(id);
      if (voteView == null) {
        break missingId;
      }

      // The argument order must match the constructor, since rootView, main and mainDialog share
      // the RelativeLayout type and a swap would still compile.
      return new DialogMtVoteBinding((RelativeLayout) rootView, buyView, loading, main, mainDialog,
          payView, voteView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
