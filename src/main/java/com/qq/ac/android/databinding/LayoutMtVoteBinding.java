/*
 * Binds the layout_mt_vote layout, whose root is a ConstraintLayout, to typed references for
 * twenty-three views: twenty-two children found by id plus layoutMain, which is the root itself.
 * The inflate overloads inflate the layout detached, optionally attach it to a parent, and pass
 * the root to bind. bind walks the ids in a fixed order and exits at the first one not found,
 * throwing an exception that carries that id's resource name. Otherwise it builds the binding in
 * one constructor call. The binding only stores references and keeps no other state.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.BuyMtItemView;
import com.qq.ac.android.view.themeview.TScanTextView;
import com.qq.ac.android.view.uistandard.text.T12TextView;
import com.qq.ac.android.view.uistandard.text.T14TextView;

public final class LayoutMtVoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout balanceLayout;

  @NonNull
  public final LinearLayout firstItemLayout;

  @NonNull
  public final TextView ironDefaultMsg;

  @NonNull
  public final ImageView ironFansBg;

  @NonNull
  public final TextView ironFansDescription;

  @NonNull
  public final ConstraintLayout ironFansLayout;

  /**
   * Refers to the same object as rootView; bind fills it from the root rather than from an id
   * lookup.
   */
  @NonNull
  public final ConstraintLayout layoutMain;

  @NonNull
  public final T12TextView mtAccountMsg;

  @NonNull
  public final ImageView noRank;

  @NonNull
  public final TScanTextView numText;

  @NonNull
  public final T12TextView rankMsg;

  @NonNull
  public final TScanTextView rankNum;

  @NonNull
  public final ConstraintLayout rankView;

  @NonNull
  public final LinearLayout secondItemLayout;

  @NonNull
  public final TextView sureBtn;

  @NonNull
  public final T12TextView tipsBtn;

  @NonNull
  public final T14TextView title;

  @NonNull
  public final BuyMtItemView voteMt10;

  @NonNull
  public final BuyMtItemView voteMt100;

  @NonNull
  public final BuyMtItemView voteMt25;

  @NonNull
  public final BuyMtItemView voteMtAll;

  @NonNull
  public final BuyMtItemView voteMtCustom;

  @NonNull
  public final BuyMtItemView voteMtOne;

  /**
   * Private and called only from bind. The 24 arguments must stay in the same order as the fields,
   * because several share a type (six BuyMtItemView, four ConstraintLayout, three LinearLayout,
   * three T12TextView), so a swap would still compile.
   */
  private LayoutMtVoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout balanceLayout, @NonNull LinearLayout firstItemLayout,
      @NonNull TextView ironDefaultMsg, @NonNull ImageView ironFansBg,
      @NonNull TextView ironFansDescription, @NonNull ConstraintLayout ironFansLayout,
      @NonNull ConstraintLayout layoutMain, @NonNull T12TextView mtAccountMsg,
      @NonNull ImageView noRank, @NonNull TScanTextView numText, @NonNull T12TextView rankMsg,
      @NonNull TScanTextView rankNum, @NonNull ConstraintLayout rankView,
      @NonNull LinearLayout secondItemLayout, @NonNull TextView sureBtn,
      @NonNull T12TextView tipsBtn, @NonNull T14TextView title, @NonNull BuyMtItemView voteMt10,
      @NonNull BuyMtItemView voteMt100, @NonNull BuyMtItemView voteMt25,
      @NonNull BuyMtItemView voteMtAll, @NonNull BuyMtItemView voteMtCustom,
      @NonNull BuyMtItemView voteMtOne) {
    this.rootView = rootView;
    this.balanceLayout = balanceLayout;
    this.firstItemLayout = firstItemLayout;
    this.ironDefaultMsg = ironDefaultMsg;
    this.ironFansBg = ironFansBg;
    this.ironFansDescription = ironFansDescription;
    this.ironFansLayout = ironFansLayout;
    this.layoutMain = layoutMain;
    this.mtAccountMsg = mtAccountMsg;
    this.noRank = noRank;
    this.numText = numText;
    this.rankMsg = rankMsg;
    this.rankNum = rankNum;
    this.rankView = rankView;
    this.secondItemLayout = secondItemLayout;
    this.sureBtn = sureBtn;
    this.tipsBtn = tipsBtn;
    this.title = title;
    this.voteMt10 = voteMt10;
    this.voteMt100 = voteMt100;
    this.voteMt25 = voteMt25;
    this.voteMtAll = voteMtAll;
    this.voteMtCustom = voteMtCustom;
    this.voteMtOne = voteMtOne;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMtVoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attach false, so the root is returned detached and without
    // container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMtVoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root LayoutParams from parent. The
    // separate addView below needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(LayoutRes2.layout_mt_vote, parent, false);
    if (attachToParent) {
      // The view added here is the same root later passed to bind, so the returned binding's root
      // is the one now inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMtVoteBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error below.
    int id;
    // Lookups run in alphabetical order of their ids; a break leaves id holding the first child
    // that was not found.
    missingId: {
      id = ViewIds.balance_layout;
      LinearLayout balanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (balanceLayout == null) {
        break missingId;
      }

      id = ViewIds.first_item_layout;
      LinearLayout firstItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstItemLayout == null) {
        break missingId;
      }

      id = ViewIds.iron_default_msg;
      TextView ironDefaultMsg = ViewBindings.findChildViewById(rootView, id);
      if (ironDefaultMsg == null) {
        break missingId;
      }

      id = ViewIds.iron_fans_bg;
      ImageView ironFansBg = ViewBindings.findChildViewById(rootView, id);
      if (ironFansBg == null) {
        break missingId;
      }

      id = ViewIds.iron_fans_description;
      TextView ironFansDescription = ViewBindings.findChildViewById(rootView, id);
      if (ironFansDescription == null) {
        break missingId;
      }

      id = ViewIds.iron_fans_layout;
      ConstraintLayout ironFansLayout = ViewBindings.findChildViewById(rootView, id);
      if (ironFansLayout == null) {
        break missingId;
      }

      // layoutMain needs no id lookup and cannot be missing: it is the root cast to
      // ConstraintLayout. A root of any other type fails here with a ClassCastException before the
      // remaining lookups run.
      ConstraintLayout layoutMain = (ConstraintLayout) rootView;

      id = ViewIds.mt_account_msg;
      T12TextView mtAccountMsg = ViewBindings.findChildViewById(rootView, id);
      if (mtAccountMsg == null) {
        break missingId;
      }

      id = ViewIds.no_rank;
      ImageView noRank = ViewBindings.findChildViewById(rootView, id);
      if (noRank == null) {
        break missingId;
      }

      id = ViewIds.num_text;
      TScanTextView numText = ViewBindings.findChildViewById(rootView, id);
      if (numText == null) {
        break missingId;
      }

      id = ViewIds.rank_msg;
      T12TextView rankMsg = ViewBindings.findChildViewById(rootView, id);
      if (rankMsg == null) {
        break missingId;
      }

      id = ViewIds.rank_num;
      TScanTextView rankNum = ViewBindings.findChildViewById(rootView, id);
      if (rankNum == null) {
        break missingId;
      }

      id = ViewIds.rank_view;
      ConstraintLayout rankView = ViewBindings.findChildViewById(rootView, id);
      if (rankView == null) {
        break missingId;
      }

      id = ViewIds.second_item_layout;
      LinearLayout secondItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondItemLayout == null) {
        break missingId;
      }

      // sureBtn is typed as a plain TextView, so any TextView subclass with this id satisfies the
      // lookup. A view with this id that is not a TextView fails the assignment cast instead of
      // breaking out.
      id = ViewIds.sure_btn;
      TextView sureBtn = ViewBindings.findChildViewById(rootView, id);
      if (sureBtn == null) {
        break missingId;
      }

      id = ViewIds.tips_btn;
      T12TextView tipsBtn = ViewBindings.findChildViewById(rootView, id);
      if (tipsBtn == null) {
        break missingId;
      }

      id = ViewIds.title;
      T14TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The six BuyMtItemView lookups that end the block follow the same rule: each id must
      // resolve to a BuyMtItemView, and any one missing makes bind throw.
      id = ViewIds.vote_mt_10;
      BuyMtItemView voteMt10 = ViewBindings.findChildViewById(rootView, id);
      if (voteMt10 == null) {
        break missingId;
      }

      id = ViewIds.vote_mt_100;
      BuyMtItemView voteMt100 = ViewBindings.findChildViewById(rootView, id);
      if (voteMt100 == null) {
        break missingId;
      }

      id = ViewIds.vote_mt_25;
      BuyMtItemView voteMt25 = ViewBindings.findChildViewById(rootView, id);
      if (voteMt25 == null) {
        break missingId;
      }

      id = ViewIds.vote_mt_all;
      BuyMtItemView voteMtAll = ViewBindings.findChildViewById(rootView, id);
      if (voteMtAll == null) {
        break missingId;
      }

      id = ViewIds.vote_mt_custom;
      BuyMtItemView voteMtCustom = ViewBindings.findChildViewById(rootView, id);
      if (voteMtCustom == null) {
        break missingId;
      }

      id = ViewIds.vote_mt_one;
      BuyMtItemView voteMtOne = ViewBindings.findChildViewById(rootView, id);
      if (voteMtOne == null) {
        break missingId;
      }

      // The root is cast again here for the rootView field; layoutMain came from the same cast, so
      // both fields name one object.
      return new LayoutMtVoteBinding((ConstraintLayout) rootView, balanceLayout, firstItemLayout,
          ironDefaultMsg, ironFansBg, ironFansDescription, ironFansLayout, layoutMain, mtAccountMsg,
          noRank, numText, rankMsg, rankNum, rankView, secondItemLayout, sureBtn, tipsBtn, title,
          voteMt10, voteMt100, voteMt25, voteMtAll, voteMtCustom, voteMtOne);
    }
    // Reached only through a break. For example, if vote_mt_one is the only absent child, every
    // earlier check passes, id is ViewIds.vote_mt_one, and the message ends with that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
