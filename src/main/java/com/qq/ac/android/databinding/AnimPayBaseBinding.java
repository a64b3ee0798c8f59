/*
 * Binds the layout LayoutRes2.anim_pay_base, which has a ConstraintLayout root and twelve child
 * views, to typed final fields. The children are text views, images, a plain View, a
 * ParallelogramTextView, a PageStateView and a ViewStub. inflate builds the view tree and always
 * finishes in bind, and bind can also be called on a tree inflated elsewhere. bind resolves the
 * twelve ids one after another and throws, naming the first id that is absent, before any binding
 * object exists. So a returned binding always has every field set.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.PageStateView;
import com.qq.ac.android.view.themeview.ParallelogramTextView;

public final class AnimPayBaseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView account;

  @NonNull
  public final ImageView ad;

  /**
   * Typed only as View, so any widget with this id satisfies the lookup, and callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View backGround;

  @NonNull
  public final TextView discountDesc;

  @NonNull
  public final ParallelogramTextView discountTag;

  /**
   * A ViewStub removes itself from its parent when inflated, so this field keeps the stub as it
   * was at bind time; bind needs the stub still in the tree, or this lookup fails.
   */
  @NonNull
  public final ViewStub holder2;

  @NonNull
  public final PageStateView pageState;

  @NonNull
  public final TextView payBtn;

  @NonNull
  public final TextView placeHolderTxt;

  @NonNull
  public final TextView realPayCount;

  @NonNull
  public final TextView statement;

  @NonNull
  public final ImageView wholeBuyImg;

  private AnimPayBaseBinding(@NonNull ConstraintLayout rootView, @NonNull TextView account,
      @NonNull ImageView ad, @NonNull View backGround, @NonNull TextView discountDesc,
      @NonNull ParallelogramTextView discountTag, @NonNull ViewStub holder2,
      @NonNull PageStateView pageState, @NonNull TextView payBtn, @NonNull TextView placeHolderTxt,
      @NonNull TextView realPayCount, @NonNull TextView statement, @NonNull ImageView wholeBuyImg) {
    this.rootView = rootView;
    this.account = account;
    this.ad = ad;
    this.backGround = backGround;
    this.discountDesc = discountDesc;
    this.discountTag = discountTag;
    this.holder2 = holder2;
    this.pageState = pageState;
    this.payBtn = payBtn;
    this.placeHolderTxt = placeHolderTxt;
    this.realPayCount = realPayCount;
    this.statement = statement;
    this.wholeBuyImg = wholeBuyImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimPayBaseBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the caller to place getRoot() in a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimPayBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is false here regardless of the argument, so the inflater only uses the
    // parent for layout params; the explicit addView below does the attaching, and it throws
    // NullPointerException if attachToParent is true while parent is null.
    View root = inflater.inflate(LayoutRes2.anim_pay_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimPayBaseBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the first view id that could not be found.
    int id;
    // Each step overwrites id before its lookup, so a break leaves id at the view just checked.
    // For example, if page_state is missing, id equals ViewIds.page_state when control reaches the
    // exception below, and pay_btn and the later ids are never looked up.
    missingId: {
      id = ViewIds.account;
      TextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = ViewIds.ad;
      ImageView ad = ViewBindings.findChildViewById(rootView, id);
      if (ad == null) {
        break missingId;
      }

      id = ViewIds.back_ground;
      View backGround = ViewBindings.findChildViewById(rootView, id);
      if (backGround == null) {
        break missingId;
      }

      id = ViewIds.discount_desc;
      TextView discountDesc = ViewBindings.findChildViewById(rootView, id);
      if (discountDesc == null) {
        break missingId;
      }

      id = ViewIds.discount_tag;
      ParallelogramTextView discountTag = ViewBindings.findChildViewById(rootView, id);
      if (discountTag == null) {
        break missingId;
      }

      // The stub is looked up like any other child, which requires that nothing has inflated it
      // before bind runs.
      id = ViewIds.holder2;
      ViewStub holder2 = ViewBindings.findChildViewById(rootView, id);
      if (holder2 == null) {
        break missingId;
      }

      id = ViewIds.page_state;
      PageStateView pageState = ViewBindings.findChildViewById(rootView, id);
      if (pageState == null) {
        break missingId;
      }

      id = ViewIds.pay_btn;
      TextView payBtn = ViewBindings.findChildViewById(rootView, id);
      if (payBtn == null) {
        break missingId;
      }

      id = ViewIds.place_holder_txt;
      TextView placeHolderTxt = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderTxt == null) {
        break missingId;
      }

      id = ViewIds.real_pay_count;
      TextView realPayCount = ViewBindings.findChildViewById(rootView, id);
      if (realPayCount == null) {
        break missingId;
      }

      id = ViewIds.statement;
      TextView statement = ViewBindings.findChildViewById(rootView, id);
      if (statement == null) {
        break missingId;
      }

      id = ViewIds.whole_buy_img;
      ImageView wholeBuyImg = ViewBindings.findChildViewById(rootView, id);
      if (wholeBuyImg == null) {
        break missingId;
      }

      // The twelve children are passed in constructor order, which matches the field order rather
      // than the lookup order; the root is cast to ConstraintLayout, and a different root type
      // throws ClassCastException.
      return new AnimPayBaseBinding((ConstraintLayout) rootView, account, ad, backGround,
          discountDesc, discountTag, holder2, pageState, payBtn, placeHolderTxt, realPayCount,
          statement, wholeBuyImg);
    }
    // Reached only through a break, so id always holds a real lookup target here; the resource
    // name gives the readable id in the message, such as package:id/page_state.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
