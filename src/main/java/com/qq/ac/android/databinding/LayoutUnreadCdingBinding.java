/*
 * Wraps layout_unread_cding, holding three TextViews (account message, buy button, head message)
 * and a top ImageView. Callers get an instance from inflate, which builds the tree and forwards it
 * to bind, or call bind on an already built tree; bind resolves the four children in order and
 * throws on the first missing.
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

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class LayoutUnreadCdingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accountMsg;

  @NonNull
  public final TextView buyBtn;

  @NonNull
  public final TextView headMsg;

  @NonNull
  public final ImageView topPic;

  private LayoutUnreadCdingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accountMsg, @NonNull TextView buyBtn, @NonNull TextView headMsg,
      @NonNull ImageView topPic) {
    this.rootView = rootView;
    this.accountMsg = accountMsg;
    this.buyBtn = buyBtn;
    this.headMsg = headMsg;
    this.topPic = topPic;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutUnreadCdingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutUnreadCdingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the new root itself, so bind gets the
    // ConstraintLayout rather than the parent.
    View root = inflater.inflate(LayoutRes2.layout_unread_cding, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutUnreadCdingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block ends in a return when every child exists; any break falls through to the
    // throw with id still holding the failed lookup, e.g. head_msg if account_msg and buy_btn were
    // found but head_msg was not.
    missingId: {
      id = ViewIds.account_msg;
      TextView accountMsg = ViewBindings.findChildViewById(rootView, id);
      if (accountMsg == null) {
        break missingId;
      }

      id = ViewIds.buy_btn;
      TextView buyBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyBtn == null) {
        break missingId;
      }

      id = ViewIds.head_msg;
      TextView headMsg = ViewBindings.findChildViewById(rootView, id);
      if (headMsg == null) {
        break missingId;
      }

      id = ViewIds.top_pic;
      ImageView topPic = ViewBindings.findChildViewById(rootView, id);
      if (topPic == null) {
        break missingId;
      }

      return new LayoutUnreadCdingBinding((ConstraintLayout) rootView, accountMsg, buyBtn, headMsg,
          topPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
