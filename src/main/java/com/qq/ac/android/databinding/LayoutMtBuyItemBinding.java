/*
 * Binds the layout_mt_buy_item layout, whose root is a RelativeLayout, to typed references for
 * four child views. The inflate overloads inflate the layout detached, optionally add it to a
 * parent, and hand the root to bind. bind either returns the binding or throws an exception naming
 * the first child id it cannot find.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.themeview.TScanTextView;
import com.qq.ac.android.view.themeview.ThemeTextView;

public final class LayoutMtBuyItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ThemeTextView discountTips;

  @NonNull
  public final ImageView voteMtBg;

  @NonNull
  public final TScanTextView voteMtCount;

  @NonNull
  public final TextView voteMtMt;

  private LayoutMtBuyItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ThemeTextView discountTips, @NonNull ImageView voteMtBg,
      @NonNull TScanTextView voteMtCount, @NonNull TextView voteMtMt) {
    this.rootView = rootView;
    this.discountTips = discountTips;
    this.voteMtBg = voteMtBg;
    this.voteMtCount = voteMtCount;
    this.voteMtMt = voteMtMt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMtBuyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attach, so the root has no
    // container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMtBuyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false in this call; when attachToParent is true the root is added by
    // addView below, which needs parent to be non-null.
    View root = inflater.inflate(LayoutRes2.layout_mt_buy_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMtBuyItemBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error below.
    int id;
    // Checks discountTips, voteMtBg, voteMtCount and voteMtMt in that order and stops at the first
    // null, so only the earliest missing id is reported.
    missingId: {
      id = ViewIds.discount_tips;
      ThemeTextView discountTips = ViewBindings.findChildViewById(rootView, id);
      if (discountTips == null) {
        break missingId;
      }

      id = ViewIds.vote_mt_bg;
      ImageView voteMtBg = ViewBindings.findChildViewById(rootView, id);
      if (voteMtBg == null) {
        break missingId;
      }

      id = ViewIds.vote_mt_count;
      TScanTextView voteMtCount = ViewBindings.findChildViewById(rootView, id);
      if (voteMtCount == null) {
        break missingId;
      }

      id = ViewIds.vote_mt_mt;
      TextView voteMtMt = ViewBindings.findChildViewById(rootView, id);
      if (voteMtMt == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a RelativeLayout.
      return new LayoutMtBuyItemBinding((RelativeLayout) rootView, discountTips, voteMtBg,
          voteMtCount, voteMtMt);
    }
    // id holds the lookup that failed; its resource name ends up in the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
