/*
 * Binds the views of a discount list layout whose root is a ConstraintLayout: a title, a tag
 * image, an expand area with its image, a list container and a MaxHeightNestedScrollView. bind
 * looks up six children by id in order and throws a NullPointerException naming the first one
 * missing. The root itself is taken directly from the bound view rather than looked up. Both
 * inflate overloads inflate the layout unattached, optionally add it to a parent, and then bind
 * the result.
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
import com.qq.ac.android.evrovik.view.MaxHeightNestedScrollView;

public final class LayoutNewDiscountListViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView_;

  @NonNull
  public final View btnExpandList;

  @NonNull
  public final ImageView ivExpandList;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final LinearLayout llDiscountList;

  @NonNull
  public final MaxHeightNestedScrollView nestedScrollView;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTitle;

  private LayoutNewDiscountListViewBinding(@NonNull ConstraintLayout rootView_,
      @NonNull View btnExpandList, @NonNull ImageView ivExpandList, @NonNull ImageView ivTag,
      @NonNull LinearLayout llDiscountList, @NonNull MaxHeightNestedScrollView nestedScrollView,
      @NonNull ConstraintLayout rootView, @NonNull TextView tvTitle) {
    this.rootView_ = rootView_;
    this.btnExpandList = btnExpandList;
    this.ivExpandList = ivExpandList;
    this.ivTag = ivTag;
    this.llDiscountList = llDiscountList;
    this.nestedScrollView = nestedScrollView;
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static LayoutNewDiscountListViewBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = ViewIds.btn_expand_list;
      View btnExpandList = ViewBindings.findChildViewById(view, id);
      if (btnExpandList == null) {
        break missingId;
      }

      id = ViewIds.iv_expand_list;
      ImageView ivExpandList = ViewBindings.findChildViewById(view, id);
      if (ivExpandList == null) {
        break missingId;
      }

      id = ViewIds.iv_tag;
      ImageView ivTag = ViewBindings.findChildViewById(view, id);
      if (ivTag == null) {
        break missingId;
      }

      id = ViewIds.ll_discount_list;
      LinearLayout llDiscountList = ViewBindings.findChildViewById(view, id);
      if (llDiscountList == null) {
        break missingId;
      }

      id = ViewIds.nestedScrollView;
      MaxHeightNestedScrollView nestedScrollView = ViewBindings.findChildViewById(view, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      // The root comes from the bound view itself, not from a lookup, and the cast requires a
      // ConstraintLayout. A wrong root type throws ClassCastException before tv_title is searched.
      ConstraintLayout rootView = (ConstraintLayout) view;

      id = ViewIds.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(view, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The same view is passed twice: once for the private root and once for the public rootView
      // field.
      return new LayoutNewDiscountListViewBinding((ConstraintLayout) view, btnExpandList,
          ivExpandList, ivTag, llDiscountList, nestedScrollView, rootView, tvTitle);
    }
    // id holds the last value assigned before the break. The root cast sets no id, so the root can
    // never be the one reported here.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static LayoutNewDiscountListViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNewDiscountListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the inflated root rather than parent is returned and bound.
    // parent still supplies the layout params.
    View root = inflater.inflate(LayoutRes2.layout_new_discount_list_view, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
