/*
 * Holds typed references to the ConstraintLayout root and four child views of
 * LayoutRes2.layout_readed_buy. Either inflate overload builds the tree and calls bind. bind
 * resolves the ids and returns a binding with every field non-null, or throws a
 * NullPointerException naming the first id it could not find.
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

public final class LayoutReadedBuyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buyBtn;

  @NonNull
  public final ImageView jumpLine;

  @NonNull
  public final TextView jumpMsg;

  @NonNull
  public final TextView rightTag;

  /**
   * Called only from bind after all four lookups succeed. jumpMsg and rightTag are both TextView,
   * so their order in bind's call must match.
   */
  private LayoutReadedBuyBinding(@NonNull ConstraintLayout rootView, @NonNull TextView buyBtn,
      @NonNull ImageView jumpLine, @NonNull TextView jumpMsg, @NonNull TextView rightTag) {
    this.rootView = rootView;
    this.buyBtn = buyBtn;
    this.jumpLine = jumpLine;
    this.jumpMsg = jumpMsg;
    this.rightTag = rightTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReadedBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReadedBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back for bind. parent is used for
    // layout params only, and attachToParent true with a null parent throws from addView.
    View root = inflater.inflate(LayoutRes2.layout_readed_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReadedBuyBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Lookup order is buy_btn, jump_line, jump_msg, right_tag. For example, if jump_line and
    // right_tag are both absent, the message names jump_line.
    missingId: {
      id = ViewIds.buy_btn;
      TextView buyBtn = ViewBindings.findChildViewById(rootView, id);
      if (buyBtn == null) {
        break missingId;
      }

      id = ViewIds.jump_line;
      ImageView jumpLine = ViewBindings.findChildViewById(rootView, id);
      if (jumpLine == null) {
        break missingId;
      }

      id = ViewIds.jump_msg;
      TextView jumpMsg = ViewBindings.findChildViewById(rootView, id);
      if (jumpMsg == null) {
        break missingId;
      }

      id = ViewIds.right_tag;
      TextView rightTag = ViewBindings.findChildViewById(rootView, id);
      if (rightTag == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, after all lookups
      // pass.
      return new LayoutReadedBuyBinding((ConstraintLayout) rootView, buyBtn, jumpLine, jumpMsg,
          rightTag);
    }
    // The break leaves id set to the failing lookup's id, which is turned into its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
