/*
 * Binds one inflated layout with a ConstraintLayout root and exposes its six required child views
 * as final fields. Both inflate overloads inflate the layout and forward the root to bind. bind
 * looks up the six IDs one by one in a fixed order and stops at the first absent view. It then
 * either returns a complete holder or throws a NullPointerException carrying the missing ID's
 * resource name.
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

public final class ItemNewUserLandscapeSignLayoutBinding implements ViewBinding {
  /**
   * The top view of the layout, cast to ConstraintLayout in bind. A different root type fails
   * there with a ClassCastException, not the missing-view error.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as plain View, so any view type carrying this ID is accepted with no narrowing cast.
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

  /**
   * Three of the parameters are TextView (tvClickTip, tvDesc, tvTip), so a swapped argument in the
   * call from bind would compile unnoticed. Keep the two orders matched.
   */
  private ItemNewUserLandscapeSignLayoutBinding(@NonNull ConstraintLayout rootView,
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
  public static ItemNewUserLandscapeSignLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-based layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewUserLandscapeSignLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params, because attachment is done in the next step.
    // A null parent with attachToParent true therefore fails at addView.
    View root = inflater.inflate(LayoutRes2.item_new_user_landscape_sign_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewUserLandscapeSignLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Before each lookup, id is set to the ID being searched. A break therefore exits with id
    // naming the view that was not found.
    missingId: {
      id = ViewIds.item;
      View item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }

      id = ViewIds.iv_icon;
      // Unlike item, these views are narrowed by the generic lookup. A view of the wrong type
      // under the ID fails its cast with a ClassCastException.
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
      TScanTextView tvSeqNo = ViewBindings.findChildViewById(rootView, id);
      if (tvSeqNo == null) {
        break missingId;
      }

      id = ViewIds.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new ItemNewUserLandscapeSignLayoutBinding((ConstraintLayout) rootView, item, ivIcon,
          tvClickTip, tvDesc, tvSeqNo, tvTip);
    }
    // For example, if tv_desc is absent, the first three lookups succeed, id is ViewIds.tv_desc at
    // the break, and the message ends with that ID's full package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
