/*
 * Binds the layout LayoutRes2.anim_pay_intercept, a ConstraintLayout root with two text views, an
 * image and two ParallelogramTextViews alongside a description, to final fields. inflate creates
 * the tree and hands it to bind. bind finds the six children in order and fails fast on the first
 * missing one. The resulting object only holds references and adds no behaviour beyond getRoot.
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

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.themeview.ParallelogramTextView;

public final class AnimPayInterceptBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView desc;

  /**
   * pay1 and pay2 are separate ids, each paired by name with payDiscount1 and payDiscount2; bind
   * resolves each of the four independently, so any one of them missing fails the whole bind.
   */
  @NonNull
  public final TextView pay1;

  @NonNull
  public final TextView pay2;

  @NonNull
  public final ImageView payBack;

  @NonNull
  public final ParallelogramTextView payDiscount1;

  @NonNull
  public final ParallelogramTextView payDiscount2;

  private AnimPayInterceptBinding(@NonNull ConstraintLayout rootView, @NonNull TextView desc,
      @NonNull TextView pay1, @NonNull TextView pay2, @NonNull ImageView payBack,
      @NonNull ParallelogramTextView payDiscount1, @NonNull ParallelogramTextView payDiscount2) {
    this.rootView = rootView;
    this.desc = desc;
    this.pay1 = pay1;
    this.pay2 = pay2;
    this.payBack = payBack;
    this.payDiscount1 = payDiscount1;
    this.payDiscount2 = payDiscount2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AnimPayInterceptBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a container; the returned root is detached and has no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AnimPayInterceptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the addView below is the only place the
    // root joins the parent; attachToParent true with a null parent throws NullPointerException
    // there.
    View root = inflater.inflate(LayoutRes2.anim_pay_intercept, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AnimPayInterceptBinding bind(@NonNull View rootView) {
    // On leaving the block, id holds the first view id that could not be found.
    int id;
    // The label marks the single failure exit: any null lookup jumps past the return straight to
    // the exception, carrying the id that failed.
    missingId: {
      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.pay1;
      TextView pay1 = ViewBindings.findChildViewById(rootView, id);
      if (pay1 == null) {
        break missingId;
      }

      id = ViewIds.pay2;
      TextView pay2 = ViewBindings.findChildViewById(rootView, id);
      if (pay2 == null) {
        break missingId;
      }

      id = ViewIds.pay_back;
      ImageView payBack = ViewBindings.findChildViewById(rootView, id);
      if (payBack == null) {
        break missingId;
      }

      id = ViewIds.pay_discount1;
      ParallelogramTextView payDiscount1 = ViewBindings.findChildViewById(rootView, id);
      if (payDiscount1 == null) {
        break missingId;
      }

      id = ViewIds.pay_discount2;
      ParallelogramTextView payDiscount2 = ViewBindings.findChildViewById(rootView, id);
      if (payDiscount2 == null) {
        break missingId;
      }

      // Constructing only after all six lookups succeed means no binding exists with a null field;
      // the cast requires a ConstraintLayout root.
      return new AnimPayInterceptBinding((ConstraintLayout) rootView, desc, pay1, pay2, payBack,
          payDiscount1, payDiscount2);
    }
    // If both pay_discount1 and pay_discount2 are missing, the message names pay_discount1,
    // because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
