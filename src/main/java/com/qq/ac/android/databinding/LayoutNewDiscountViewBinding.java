/*
 * Binds a layout rooted in a ConstraintLayout with a check image, a discount text, and a row
 * holding an image and a text. Those row fields are named ivOpenWelroTor, llOpenWelroTor and
 * tvOpenWelroTor. bind finds five children by id and throws a NullPointerException naming the
 * first one absent. inflate creates the layout unattached, optionally adds it to a parent, then
 * binds it.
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

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class LayoutNewDiscountViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final ImageView ivOpenWelroTor;

  @NonNull
  public final LinearLayout llOpenWelroTor;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDiscountContent;

  @NonNull
  public final TextView tvOpenWelroTor;

  private LayoutNewDiscountViewBinding(@NonNull ConstraintLayout rootView_,
      @NonNull ImageView ivCheck, @NonNull ImageView ivOpenWelroTor,
      @NonNull LinearLayout llOpenWelroTor, @NonNull ConstraintLayout rootView,
      @NonNull TextView tvDiscountContent, @NonNull TextView tvOpenWelroTor) {
    this.rootView_ = rootView_;
    this.ivCheck = ivCheck;
    this.ivOpenWelroTor = ivOpenWelroTor;
    this.llOpenWelroTor = llOpenWelroTor;
    this.rootView = rootView;
    this.tvDiscountContent = tvDiscountContent;
    this.tvOpenWelroTor = tvOpenWelroTor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static LayoutNewDiscountViewBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = ViewIds.iv_check;
      ImageView ivCheck = ViewBindings.findChildViewById(view, id);
      if (ivCheck == null) {
        break missingId;
      }

      // The fields ending in WelroTor are filled from ids ending in open_v_club, so a layout
      // change must keep those ids even though the field names differ.
      id = ViewIds.iv_open_v_club;
      ImageView ivOpenWelroTor = ViewBindings.findChildViewById(view, id);
      if (ivOpenWelroTor == null) {
        break missingId;
      }

      id = ViewIds.ll_open_v_club;
      LinearLayout llOpenWelroTor = ViewBindings.findChildViewById(view, id);
      if (llOpenWelroTor == null) {
        break missingId;
      }

      // The cast happens before the last two lookups. A root that is not a ConstraintLayout fails
      // with ClassCastException even if every child exists.
      ConstraintLayout rootView = (ConstraintLayout) view;

      id = ViewIds.tv_discount_content;
      TextView tvDiscountContent = ViewBindings.findChildViewById(view, id);
      if (tvDiscountContent == null) {
        break missingId;
      }

      id = ViewIds.tv_open_v_club;
      TextView tvOpenWelroTor = ViewBindings.findChildViewById(view, id);
      if (tvOpenWelroTor == null) {
        break missingId;
      }

      // The bound view fills both root slots, the private one and the public rootView.
      return new LayoutNewDiscountViewBinding((ConstraintLayout) view, ivCheck, ivOpenWelroTor,
          llOpenWelroTor, rootView, tvDiscountContent, tvOpenWelroTor);
    }
    // For example, if tv_open_v_club is missing, the earlier four views were found and the message
    // ends with that id's resource name.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutNewDiscountViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewDiscountViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root because attaching is off here; bind then searches within that
    // root.
    View root = inflater.inflate(LayoutRes2.layout_new_discount_view, parent, false);
    // A true attachToParent requires a non-null parent, because parent is dereferenced on this
    // branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
