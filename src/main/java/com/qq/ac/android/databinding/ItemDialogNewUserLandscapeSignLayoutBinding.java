/*
 * Gives typed access to a ConstraintLayout-rooted layout with six required children: a plain View,
 * an ImageView, three TextViews and a TScanTextView. Callers get an instance only through inflate
 * or bind, and both inflate overloads end in bind. bind resolves every child by id in a fixed
 * order and stops at the first one that is absent. The fields are final and set once in the
 * private constructor, so a binding always reflects the views found at bind time.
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

public final class ItemDialogNewUserLandscapeSignLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound to ViewIds.item and typed only as View, so callers get no widget-specific methods from
   * it.
   */
  @NonNull
  public final View item;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvClickTip;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TScanTextView tvSeqNo;

  @NonNull
  public final TextView tvTip;

  private ItemDialogNewUserLandscapeSignLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View item, @NonNull ImageView ivIcon, @NonNull TextView tvClickTip,
      @NonNull TextView tvDesc, @NonNull TScanTextView tvSeqNo, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.item = item;
    this.ivIcon = ivIcon;
    this.tvClickTip = tvClickTip;
    this.tvDesc = tvDesc;
    this.tvSeqNo = tvSeqNo;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogNewUserLandscapeSignLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater cannot turn the root's layout attributes into layout params,
    // so the returned root has none of its own until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogNewUserLandscapeSignLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.item_dialog_new_user_landscape_sign_layout, parent, false);
    // When attaching, the caller must pass a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogNewUserLandscapeSignLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id so its resource name can be reported.
    int id;
    missingId: {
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

      id = ViewIds.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = ViewIds.tv_seq_no;
      // The lookup result is cast to the declared variable type, so a view with this id that is
      // not a TScanTextView fails with ClassCastException rather than returning null.
      TScanTextView tvSeqNo = ViewBindings.findChildViewById(rootView, id);
      if (tvSeqNo == null) {
        break missingId;
      }

      id = ViewIds.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the root cast requires a ConstraintLayout.
      return new ItemDialogNewUserLandscapeSignLayoutBinding((ConstraintLayout) rootView, item,
          ivIcon, tvClickTip, tvDesc, tvSeqNo, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
