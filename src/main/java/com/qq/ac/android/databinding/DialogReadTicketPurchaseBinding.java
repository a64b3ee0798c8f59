/*
 * Binds the read-ticket purchase dialog layout to eleven typed fields. Nine of them are children
 * found by id, including custom theme and text views. The root appears as main. A nested section
 * is held through its own PageDialogLoadingIndicatorBinding instead of as a raw view. inflate
 * inflates the layout and calls bind. bind walks the ids in alphabetical field order, casts the
 * root when it reaches main, and wraps the pay_loading view in the nested binding. The first
 * missing child aborts with a NullPointerException that carries that child's resource name.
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

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.evrovik.discountcard.ui.DiscountCardListView;
import com.qq.ac.android.evrovik.view.EvroVikDiscountType;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class DialogReadTicketPurchaseBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind passes the same cast root here and into main.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout cancel;

  @NonNull
  public final DiscountCardListView discountList;

  @NonNull
  public final T13TextView discountMsg;

  @NonNull
  public final EvroVikDiscountType discountType;

  @NonNull
  public final LinearLayout layoutDiscount;

  /**
   * The root itself, taken by cast in bind rather than searched for among the children.
   */
  @NonNull
  public final RelativeLayout main;

  @NonNull
  public final ThemeRelativeLayout mainDialog;

  /**
   * Holds a binding object, not a view. bind builds it from the view found under pay_loading.
   */
  @NonNull
  public final PageDialogLoadingIndicatorBinding payLoading;

  @NonNull
  public final T13TextView price;

  @NonNull
  public final ThemeButton2 sure;

  @NonNull
  public final T17TextView useDqCount;

  /**
   * Private, and called only from bind once all nine child lookups have succeeded.
   */
  private DialogReadTicketPurchaseBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout cancel, @NonNull DiscountCardListView discountList,
      @NonNull T13TextView discountMsg, @NonNull EvroVikDiscountType discountType,
      @NonNull LinearLayout layoutDiscount, @NonNull RelativeLayout main,
      @NonNull ThemeRelativeLayout mainDialog,
      @NonNull PageDialogLoadingIndicatorBinding payLoading, @NonNull T13TextView price,
      @NonNull ThemeButton2 sure, @NonNull T17TextView useDqCount) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.discountList = discountList;
    this.discountMsg = discountMsg;
    this.discountType = discountType;
    this.layoutDiscount = layoutDiscount;
    this.main = main;
    this.mainDialog = mainDialog;
    this.payLoading = payLoading;
    this.price = price;
    this.sure = sure;
    this.useDqCount = useDqCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReadTicketPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReadTicketPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params. The root is added to it only when
    // attachToParent is true, which then requires the parent to be non-null.
    View root = inflater.inflate(LayoutRes2.dialog_read_ticket_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReadTicketPurchaseBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds its resource id for the error message.
    int id;
    // id is reassigned before every lookup, so after a break it identifies the view that came back
    // null.
    missingId: {
      id = ViewIds.cancel;
      RelativeLayout cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = ViewIds.discount_list;
      DiscountCardListView discountList = ViewBindings.findChildViewById(rootView, id);
      if (discountList == null) {
        break missingId;
      }

      id = ViewIds.discount_msg;
      T13TextView discountMsg = ViewBindings.findChildViewById(rootView, id);
      if (discountMsg == null) {
        break missingId;
      }

      id = ViewIds.discount_type;
      EvroVikDiscountType discountType = ViewBindings.findChildViewById(rootView, id);
      if (discountType == null) {
        break missingId;
      }

      id = ViewIds.layout_discount;
      LinearLayout layoutDiscount = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiscount == null) {
        break missingId;
      }

      // This cast sits between lookups but does not change id. If layout_discount is missing, the
      // NPE is thrown first. If all five earlier lookups pass and the root is not a
      // RelativeLayout, a ClassCastException is thrown before main_dialog is checked.
      RelativeLayout main = (RelativeLayout) rootView;

      id = ViewIds.main_dialog;
      ThemeRelativeLayout mainDialog = ViewBindings.findChildViewById(rootView, id);
      if (mainDialog == null) {
        break missingId;
      }

      id = ViewIds.pay_loading;
      // Looked up as a plain View, because the field type is the nested binding rather than a
      // widget.
      View payLoading = ViewBindings.findChildViewById(rootView, id);
      if (payLoading == null) {
        break missingId;
      }
      // The nested binding is built from the found view, and that object is what the constructor
      // receives.
      PageDialogLoadingIndicatorBinding binding_payLoading = PageDialogLoadingIndicatorBinding.bind(payLoading);

      id = ViewIds.price;
      T13TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ViewIds.sure;
      ThemeButton2 sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      id = ViewIds.use_dq_count;
      T17TextView useDqCount = ViewBindings.findChildViewById(rootView, id);
      if (useDqCount == null) {
        break missingId;
      }

      // The root is cast again here, so rootView and main hold the same object.
      return new DialogReadTicketPurchaseBinding((RelativeLayout) rootView, cancel, discountList,
          discountMsg, discountType, layoutDiscount, main, mainDialog, binding_payLoading, price,
          sure, useDqCount);
    }
    // Reached only through a break. For example, if discount_msg alone is missing, cancel and
    // discount_list pass and the message names discount_msg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
