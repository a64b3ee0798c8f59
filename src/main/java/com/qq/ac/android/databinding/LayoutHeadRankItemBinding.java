/*
 * Gives typed access to the layout_head_rank_item layout: a RoundImageView head and a
 * TScanTextView rankNum under a ConstraintLayout root. inflate builds the tree and passes its root
 * to bind; bind can also take a root inflated elsewhere. bind looks up head first and then
 * rank_num, and throws for the first one that is absent.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.RoundImageView;
import com.qq.ac.android.view.themeview.TScanTextView;

public final class LayoutHeadRankItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as RoundImageView, so a view of another class under the head id fails in bind with a
   * ClassCastException.
   */
  @NonNull
  public final RoundImageView head;

  @NonNull
  public final TScanTextView rankNum;

  private LayoutHeadRankItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundImageView head, @NonNull TScanTextView rankNum) {
    this.rootView = rootView;
    this.head = head;
    this.rankNum = rankNum;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHeadRankItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHeadRankItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater create layout params for the root without attaching it;
    // attachToParent true needs a non-null parent, because addView is then called on it.
    View root = inflater.inflate(LayoutRes2.layout_head_rank_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHeadRankItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error below.
    int id;
    missingId: {
      // The order of the lookups decides the error: if head is present but rank_num is missing, id
      // holds rank_num when the block is left and the message names rank_num.
      id = ViewIds.head;
      RoundImageView head = ViewBindings.findChildViewById(rootView, id);
      if (head == null) {
        break missingId;
      }

      id = ViewIds.rank_num;
      TScanTextView rankNum = ViewBindings.findChildViewById(rootView, id);
      if (rankNum == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast assumes the root is a ConstraintLayout.
      return new LayoutHeadRankItemBinding((ConstraintLayout) rootView, head, rankNum);
    }
    // Failure path: id names the first child that was not found, and getResourceName turns it into
    // a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
