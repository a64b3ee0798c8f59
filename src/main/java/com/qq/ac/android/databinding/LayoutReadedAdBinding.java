/*
 * Holds typed references to the ConstraintLayout root and the six child views of
 * LayoutRes2.layout_readed_ad. Both inflate overloads build the tree and hand it to bind. bind
 * looks up each id under the root and returns a fully populated binding, or throws a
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

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class LayoutReadedAdBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView adBtn;

  @NonNull
  public final TextView buyBtn;

  @NonNull
  public final ImageView jumpLine;

  @NonNull
  public final TextView jumpMsg;

  @NonNull
  public final TextView leftTag;

  @NonNull
  public final TextView rightTag;

  /**
   * Reached only from bind once all six lookups have succeeded. adBtn and buyBtn, and jumpMsg,
   * leftTag and rightTag, are adjacent TextView parameters, so the argument order in bind must
   * match exactly.
   */
  private LayoutReadedAdBinding(@NonNull ConstraintLayout rootView, @NonNull TextView adBtn,
      @NonNull TextView buyBtn, @NonNull ImageView jumpLine, @NonNull TextView jumpMsg,
      @NonNull TextView leftTag, @NonNull TextView rightTag) {
    this.rootView = rootView;
    this.adBtn = adBtn;
    this.buyBtn = buyBtn;
    this.jumpLine = jumpLine;
    this.jumpMsg = jumpMsg;
    this.leftTag = leftTag;
    this.rightTag = rightTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutReadedAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutReadedAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is the layout's own root. parent only
    // shapes its layout params, and a true attachToParent with a null parent throws from addView.
    View root = inflater.inflate(LayoutRes2.layout_readed_ad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutReadedAdBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Lookups run in the order ad_btn, buy_btn, jump_line, jump_msg, left_tag, right_tag. For
    // example, with both jump_msg and right_tag absent, the exception names jump_msg.
    missingId: {
      id = ViewIds.ad_btn;
      TextView adBtn = ViewBindings.findChildViewById(rootView, id);
      if (adBtn == null) {
        break missingId;
      }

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

      id = ViewIds.left_tag;
      TextView leftTag = ViewBindings.findChildViewById(rootView, id);
      if (leftTag == null) {
        break missingId;
      }

      id = ViewIds.right_tag;
      TextView rightTag = ViewBindings.findChildViewById(rootView, id);
      if (rightTag == null) {
        break missingId;
      }

      // If the given root is not a ConstraintLayout, this throws ClassCastException after all
      // lookups have passed.
      return new LayoutReadedAdBinding((ConstraintLayout) rootView, adBtn, buyBtn, jumpLine,
          jumpMsg, leftTag, rightTag);
    }
    // The numeric id becomes its resource name here; an id unknown to the resources throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
