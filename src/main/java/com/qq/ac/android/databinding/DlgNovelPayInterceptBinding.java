/*
 * Inflates the layout resource dlg_novel_pay_intercept and binds ten descendant views, text views,
 * a ThemeButton2, a ThemeIcon and container layouts, together with the RelativeLayout root, which
 * is exposed a second time as main. Both inflate overloads lead to bind, which looks up each id in
 * turn and calls the private constructor only when all ten are found. Otherwise it throws before
 * any binding exists. Every field is final, so the references never change after construction.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T15TextView;

public final class DlgNovelPayInterceptBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final T11TextView account;

  @NonNull
  public final T11TextView buyNovelDiscount;

  @NonNull
  public final T15TextView discountPrice;

  @NonNull
  public final ThemeButton2 dlgBtn;

  @NonNull
  public final ThemeIcon dlgClose;

  @NonNull
  public final LinearLayout ll;

  /**
   * This is the root itself, cast in bind, rather than a child found by id.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final RelativeLayout msgFrame;

  @NonNull
  public final LinearLayout progress;

  @NonNull
  public final RelativeLayout rl;

  @NonNull
  public final T11TextView totalPrice;

  /**
   * Private; bind is the only caller, and it passes rootView twice, once as the root and once as
   * main.
   */
  private DlgNovelPayInterceptBinding(@NonNull RelativeLayout rootView,
      @NonNull T11TextView account, @NonNull T11TextView buyNovelDiscount,
      @NonNull T15TextView discountPrice, @NonNull ThemeButton2 dlgBtn, @NonNull ThemeIcon dlgClose,
      @NonNull LinearLayout ll, @NonNull RelativeLayout main, @NonNull RelativeLayout msgFrame,
      @NonNull LinearLayout progress, @NonNull RelativeLayout rl, @NonNull T11TextView totalPrice) {
    this.rootView = rootView;
    this.account = account;
    this.buyNovelDiscount = buyNovelDiscount;
    this.discountPrice = discountPrice;
    this.dlgBtn = dlgBtn;
    this.dlgClose = dlgClose;
    this.ll = ll;
    this.main = main;
    this.msgFrame = msgFrame;
    this.progress = progress;
    this.rl = rl;
    this.totalPrice = totalPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DlgNovelPayInterceptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is inflated without attaching and then added to parent when attachToParent is true;
   * in that case parent must not be null, or addView throws a NullPointerException.
   */
  @NonNull
  public static DlgNovelPayInterceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.dlg_novel_pay_intercept, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DlgNovelPayInterceptBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one ends the search.
    int id;
    // Lookups go in alphabetical order of id names, from account to total_price. When several
    // views are absent, the error names the first in that order: with dlg_close and progress both
    // absent, it reports dlg_close.
    missingId: {
      id = ViewIds.account;
      T11TextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = ViewIds.buy_novel_discount;
      T11TextView buyNovelDiscount = ViewBindings.findChildViewById(rootView, id);
      if (buyNovelDiscount == null) {
        break missingId;
      }

      id = ViewIds.discount_price;
      T15TextView discountPrice = ViewBindings.findChildViewById(rootView, id);
      if (discountPrice == null) {
        break missingId;
      }

      id = ViewIds.dlg_btn;
      ThemeButton2 dlgBtn = ViewBindings.findChildViewById(rootView, id);
      if (dlgBtn == null) {
        break missingId;
      }

      id = ViewIds.dlg_close;
      ThemeIcon dlgClose = ViewBindings.findChildViewById(rootView, id);
      if (dlgClose == null) {
        break missingId;
      }

      id = ViewIds.ll;
      LinearLayout ll = ViewBindings.findChildViewById(rootView, id);
      if (ll == null) {
        break missingId;
      }

      // The root is cast here, between the ll and msg_frame lookups. A root that is not a
      // RelativeLayout throws ClassCastException unless one of the first six ids was already
      // absent.
      RelativeLayout main = (RelativeLayout) rootView;

      id = ViewIds.msg_frame;
      RelativeLayout msgFrame = ViewBindings.findChildViewById(rootView, id);
      if (msgFrame == null) {
        break missingId;
      }

      id = ViewIds.progress;
      LinearLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = ViewIds.rl;
      RelativeLayout rl = ViewBindings.findChildViewById(rootView, id);
      if (rl == null) {
        break missingId;
      }

      id = ViewIds.total_price;
      T11TextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      // This is reached only when all ten lookups returned non-null views.
      return new DlgNovelPayInterceptBinding((RelativeLayout) rootView, account, buyNovelDiscount,
          discountPrice, dlgBtn, dlgClose, ll, main, msgFrame, progress, rl, totalPrice);
    }
    // id still holds the failed lookup's id, and getResourceName turns it into a "package:id/name"
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
