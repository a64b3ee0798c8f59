/*
 * Gives typed access to a ConstraintLayout-rooted layout with five required children: a plain
 * View, an ImageView, two TextViews and a TScanTextView. Both inflate overloads hand the new root
 * to bind, which is the only path to the private constructor. bind resolves the children in field
 * order and throws on the first one that is missing. It follows the landscape sign binding except
 * that it has no description text view.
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
import com.qq.ac.android.view.themeview.TScanTextView;

public final class ItemDialogNewUserPortraitSignLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View item;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvClickTip;

  @NonNull
  public final TScanTextView tvSeqNo;

  @NonNull
  public final TextView tvTip;

  private ItemDialogNewUserPortraitSignLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View item, @NonNull ImageView ivIcon, @NonNull TextView tvClickTip,
      @NonNull TScanTextView tvSeqNo, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.item = item;
    this.ivIcon = ivIcon;
    this.tvClickTip = tvClickTip;
    this.tvSeqNo = tvSeqNo;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogNewUserPortraitSignLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogNewUserPortraitSignLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build the root's layout
    // params for that parent without adding it; the branch below adds it only on request.
    View root = inflater.inflate(LayoutRes2.item_dialog_new_user_portrait_sign_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogNewUserPortraitSignLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so its resource name can be reported.
    int id;
    missingId: {
      // Lookups run in this order, so when several ids are absent only the first in the sequence,
      // here item, is named in the exception.
      id = ViewIds.item;
      View item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = ViewIds.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = ViewIds.tv_click_tip;
      TextView tvClickTip = ViewBindings.findChildViewById(rootView, id);
      if (tvClickTip == null) {
        break missingId;
      }

      id = ViewIds.tv_seq_no;
      TScanTextView tvSeqNo = ViewBindings.findChildViewById(rootView, id);
      if (tvSeqNo == null) {
        break missingId;
      }

      id = ViewIds.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root cast requires the layout's top view to be a ConstraintLayout, otherwise it throws
      // ClassCastException.
      return new ItemDialogNewUserPortraitSignLayoutBinding((ConstraintLayout) rootView, item,
          ivIcon, tvClickTip, tvSeqNo, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
