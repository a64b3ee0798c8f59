/*
 * Binds the layout of a screen for choosing a read-ticket count to typed view references. The
 * inflate methods inflate the layout without attaching, optionally add it to parent, and pass the
 * root to bind. bind resolves twenty-four required children by ID, wraps the pay-loading and error
 * placeholders in their own nested bindings, and hands everything to the private constructor. Any
 * missing child ends binding with a NullPointerException naming that child's resource, and a root
 * that is not a ConstraintLayout fails the final cast.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.evrovik.discountcard.ui.DiscountCardListView;
import com.qq.ac.android.evrovik.view.EvroVikDiscountType;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.themeview.ThemeActionBar;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeDivider;
import com.qq.ac.android.view.themeview.ThemeIcon;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.uistandard.text.T13TextView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

/**
 * Every field is final and set once by the constructor, so a binding keeps referring to the views
 * of the tree it was bound to. Rebinding means calling bind again.
 */
public final class ActivityReadticketcountchooseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ThemeActionBar actionbar;

  @NonNull
  public final T13TextView balance;

  @NonNull
  public final LinearLayout btnActionbarBack;

  @NonNull
  public final LinearLayout btnActionbarQuestion;

  @NonNull
  public final ThemeImageView discountBg;

  @NonNull
  public final T13TextView discountCount;

  @NonNull
  public final T13TextView discountMsg;

  @NonNull
  public final EvroVikDiscountType discountType;

  @NonNull
  public final DiscountCardListView discountTypeList;

  @NonNull
  public final ThemeDivider divider;

  @NonNull
  public final ThemeButton2 editTicketCount;

  @NonNull
  public final ThemeIcon ivBack;

  @NonNull
  public final ThemeIcon ivQuestion;

  @NonNull
  public final LinearLayout layoutDiscount;

  /**
   * Declared as plain View, so any view class under the mask ID is accepted and only View methods
   * are available on it.
   */
  @NonNull
  public final View mask;

  /**
   * Holds a nested binding built in bind from the view under pay_loading, not that view itself.
   */
  @NonNull
  public final PagePayLoadingIndicatorBinding payLoading;

  /**
   * Same binding type the rank-list binding uses for its error placeholder, built the same way
   * from the view under placeholder_error.
   */
  @NonNull
  public final PageErrorIndicatorBinding placeholderError;

  @NonNull
  public final LoadingCat placeholderLoading;

  @NonNull
  public final T13TextView price;

  @NonNull
  public final RelativeLayout relDiscount;

  @NonNull
  public final ScrollView scrollerView;

  @NonNull
  public final ThemeButton2 sure;

  @NonNull
  public final T17TextView tvActionbarTitle;

  @NonNull
  public final T17TextView useDqCount;

  /**
   * Private and reached only from bind after all twenty-four lookups passed; the arguments are
   * stored unchecked, in the same order as the fields.
   */
  private ActivityReadticketcountchooseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ThemeActionBar actionbar, @NonNull T13TextView balance,
      @NonNull LinearLayout btnActionbarBack, @NonNull LinearLayout btnActionbarQuestion,
      @NonNull ThemeImageView discountBg, @NonNull T13TextView discountCount,
      @NonNull T13TextView discountMsg, @NonNull EvroVikDiscountType discountType,
      @NonNull DiscountCardListView discountTypeList, @NonNull ThemeDivider divider,
      @NonNull ThemeButton2 editTicketCount, @NonNull ThemeIcon ivBack,
      @NonNull ThemeIcon ivQuestion, @NonNull LinearLayout layoutDiscount, @NonNull View mask,
      @NonNull PagePayLoadingIndicatorBinding payLoading,
      @NonNull PageErrorIndicatorBinding placeholderError, @NonNull LoadingCat placeholderLoading,
      @NonNull T13TextView price, @NonNull RelativeLayout relDiscount,
      @NonNull ScrollView scrollerView, @NonNull ThemeButton2 sure,
      @NonNull T17TextView tvActionbarTitle, @NonNull T17TextView useDqCount) {
    this.rootView = rootView;
    this.actionbar = actionbar;
    this.balance = balance;
    this.btnActionbarBack = btnActionbarBack;
    this.btnActionbarQuestion = btnActionbarQuestion;
    this.discountBg = discountBg;
    this.discountCount = discountCount;
    this.discountMsg = discountMsg;
    this.discountType = discountType;
    this.discountTypeList = discountTypeList;
    this.divider = divider;
    this.editTicketCount = editTicketCount;
    this.ivBack = ivBack;
    this.ivQuestion = ivQuestion;
    this.layoutDiscount = layoutDiscount;
    this.mask = mask;
    this.payLoading = payLoading;
    this.placeholderError = placeholderError;
    this.placeholderLoading = placeholderLoading;
    this.price = price;
    this.relDiscount = relDiscount;
    this.scrollerView = scrollerView;
    this.sure = sure;
    this.tvActionbarTitle = tvActionbarTitle;
    this.useDqCount = useDqCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReadticketcountchooseBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no layout params from a container until the caller
    // attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReadticketcountchooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout's own root, which bind
    // needs; a non-null parent still supplies layout params.
    View root = inflater.inflate(LayoutRes2.activity_readticketcountchoose, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Usable on a root inflated elsewhere from this layout. Every required child is checked before
   * any binding is created, so a caller never sees a partly filled instance.
   */
  @NonNull
  public static ActivityReadticketcountchooseBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one ends up in the exception.
    int id;
    // id is reassigned before every lookup, so after any break it still names the failed view.
    // Lookups follow field-name order, so with both balance and price absent the message reports
    // balance.
    missingId: {
      id = ViewIds.actionbar;
      // A view found under the ID but of a different class fails this assignment with
      // ClassCastException instead of reaching the break.
      ThemeActionBar actionbar = ViewBindings.findChildViewById(rootView, id);
      if (actionbar == null) {
        break missingId;
      }

      id = ViewIds.balance;
      T13TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = ViewIds.btn_actionbar_back;
      LinearLayout btnActionbarBack = ViewBindings.findChildViewById(rootView, id);
      if (btnActionbarBack == null) {
        break missingId;
      }

      id = ViewIds.btn_actionbar_question;
      LinearLayout btnActionbarQuestion = ViewBindings.findChildViewById(rootView, id);
      if (btnActionbarQuestion == null) {
        break missingId;
      }

      id = ViewIds.discount_bg;
      ThemeImageView discountBg = ViewBindings.findChildViewById(rootView, id);
      if (discountBg == null) {
        break missingId;
      }

      id = ViewIds.discount_count;
      T13TextView discountCount = ViewBindings.findChildViewById(rootView, id);
      if (discountCount == null) {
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

      id = ViewIds.discount_type_list;
      DiscountCardListView discountTypeList = ViewBindings.findChildViewById(rootView, id);
      if (discountTypeList == null) {
        break missingId;
      }

      id = ViewIds.divider;
      ThemeDivider divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.edit_ticket_count;
      ThemeButton2 editTicketCount = ViewBindings.findChildViewById(rootView, id);
      if (editTicketCount == null) {
        break missingId;
      }

      id = ViewIds.iv_back;
      ThemeIcon ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = ViewIds.iv_question;
      ThemeIcon ivQuestion = ViewBindings.findChildViewById(rootView, id);
      if (ivQuestion == null) {
        break missingId;
      }

      id = ViewIds.layout_discount;
      LinearLayout layoutDiscount = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiscount == null) {
        break missingId;
      }

      id = ViewIds.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      id = ViewIds.pay_loading;
      // pay_loading is fetched only as a View and converted to its binding right after the null
      // check; that wrapping happens before placeholder_error is looked up.
      View payLoading = ViewBindings.findChildViewById(rootView, id);
      if (payLoading == null) {
        break missingId;
      }
      PagePayLoadingIndicatorBinding payLoadingBinding = PagePayLoadingIndicatorBinding.bind(payLoading);

      id = ViewIds.placeholder_error;
      View placeholderError = ViewBindings.findChildViewById(rootView, id);
      if (placeholderError == null) {
        break missingId;
      }
      // Same pattern as pay_loading: the field receives the nested binding, never the raw view.
      PageErrorIndicatorBinding placeholderErrorBinding = PageErrorIndicatorBinding.bind(placeholderError);

      id = ViewIds.placeholder_loading;
      LoadingCat placeholderLoading = ViewBindings.findChildViewById(rootView, id);
      if (placeholderLoading == null) {
        break missingId;
      }

      id = ViewIds.price;
      T13TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ViewIds.rel_discount;
      RelativeLayout relDiscount = ViewBindings.findChildViewById(rootView, id);
      if (relDiscount == null) {
        break missingId;
      }

      id = ViewIds.scroller_view;
      ScrollView scrollerView = ViewBindings.findChildViewById(rootView, id);
      if (scrollerView == null) {
        break missingId;
      }

      id = ViewIds.sure;
      ThemeButton2 sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      id = ViewIds.tv_actionbar_title;
      T17TextView tvActionbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvActionbarTitle == null) {
        break missingId;
      }

      id = ViewIds.use_dq_count;
      T17TextView useDqCount = ViewBindings.findChildViewById(rootView, id);
      if (useDqCount == null) {
        break missingId;
      }

      // Reached only when every check passed; the cast requires the root to be a ConstraintLayout
      // and throws ClassCastException otherwise.
      return new ActivityReadticketcountchooseBinding((ConstraintLayout) rootView, actionbar,
          balance, btnActionbarBack, btnActionbarQuestion, discountBg, discountCount, discountMsg,
          discountType, discountTypeList, divider, editTicketCount, ivBack, ivQuestion,
          layoutDiscount, mask, payLoadingBinding, placeholderErrorBinding, placeholderLoading,
          price, relDiscount, scrollerView, sure, tvActionbarTitle, useDqCount);
    }
    // Converts the failed ID to its full resource name, so the message identifies the view by name
    // instead of by an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, which keeps the @NonNull return type true.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
