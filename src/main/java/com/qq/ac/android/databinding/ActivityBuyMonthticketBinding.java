/*
 * Binds the views of one inflated layout to typed final fields, so callers reach them without
 * repeated id lookups. Either inflate overload inflates LayoutRes2.activity_buy_monthticket and
 * hands the root to bind. bind looks up each required child in a fixed order and builds the
 * instance only when all of them are found. The first id that cannot be found stops the lookups
 * and becomes a NullPointerException naming its resource, so a binding is never returned partly
 * filled. Instances hold no state beyond the references set in the constructor.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.ViewIds;
import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.view.LoadingCat;
import com.qq.ac.android.view.themeview.TScanTextView;
import com.qq.ac.android.view.themeview.ThemeActionBar;
import com.qq.ac.android.view.themeview.ThemeRelativeLayout;
import com.qq.ac.android.view.uistandard.text.T15TextView;
import com.qq.ac.android.view.uistandard.text.T17TextView;

public final class ActivityBuyMonthticketBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot; bind casts the given
   * view to ThemeRelativeLayout, so any other root type fails with ClassCastException.
   */
  @NonNull
  private final ThemeRelativeLayout rootView;

  @NonNull
  public final ThemeActionBar actionbarBuyMt;

  @NonNull
  public final LinearLayout btnActionbarBack;

  @NonNull
  public final RecyclerView buyList;

  @NonNull
  public final LinearLayout mainContainer;

  @NonNull
  public final T17TextView makesureBuy;

  @NonNull
  public final TScanTextView mtCount;

  @NonNull
  public final T15TextView mtTitle;

  @NonNull
  public final T15TextView myDq;

  /**
   * Holds a nested binding for the error placeholder rather than the view itself, so its children
   * are reached through this field's own members.
   */
  @NonNull
  public final PageErrorIndicatorBinding placeholderError;

  @NonNull
  public final LoadingCat placeholderLoading;

  @NonNull
  public final RelativeLayout protocolLayout;

  /**
   * Private so that instances come only from bind, after every reference has been checked for
   * null.
   */
  private ActivityBuyMonthticketBinding(@NonNull ThemeRelativeLayout rootView,
      @NonNull ThemeActionBar actionbarBuyMt, @NonNull LinearLayout btnActionbarBack,
      @NonNull RecyclerView buyList, @NonNull LinearLayout mainContainer,
      @NonNull T17TextView makesureBuy, @NonNull TScanTextView mtCount, @NonNull T15TextView mtTitle,
      @NonNull T15TextView myDq, @NonNull PageErrorIndicatorBinding placeholderError,
      @NonNull LoadingCat placeholderLoading, @NonNull RelativeLayout protocolLayout) {
    this.rootView = rootView;
    this.actionbarBuyMt = actionbarBuyMt;
    this.btnActionbarBack = btnActionbarBack;
    this.buyList = buyList;
    this.mainContainer = mainContainer;
    this.makesureBuy = makesureBuy;
    this.mtCount = mtCount;
    this.mtTitle = mtTitle;
    this.myDq = myDq;
    this.placeholderError = placeholderError;
    this.placeholderLoading = placeholderLoading;
    this.protocolLayout = protocolLayout;
  }

  @Override
  @NonNull
  public ThemeRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBuyMonthticketBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBuyMonthticketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given for layout params, but attaching is always left to the next step; when
    // attachToParent is true the parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(LayoutRes2.activity_buy_monthticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBuyMonthticketBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this block to the throw below; the return at its end is
    // the only way out on success.
    missingId: {
      id = ViewIds.actionbar_buy_mt;
      ThemeActionBar actionbarBuyMt = ViewBindings.findChildViewById(rootView, id);
      if (actionbarBuyMt == null) {
        break missingId;
      }

      id = ViewIds.btn_actionbar_back;
      LinearLayout btnActionbarBack = ViewBindings.findChildViewById(rootView, id);
      if (btnActionbarBack == null) {
        break missingId;
      }

      id = ViewIds.buy_list;
      RecyclerView buyList = ViewBindings.findChildViewById(rootView, id);
      if (buyList == null) {
        break missingId;
      }

      id = ViewIds.main_container;
      LinearLayout mainContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContainer == null) {
        break missingId;
      }

      id = ViewIds.makesure_buy;
      T17TextView makesureBuy = ViewBindings.findChildViewById(rootView, id);
      if (makesureBuy == null) {
        break missingId;
      }

      id = ViewIds.mt_count;
      TScanTextView mtCount = ViewBindings.findChildViewById(rootView, id);
      if (mtCount == null) {
        break missingId;
      }

      id = ViewIds.mt_title;
      T15TextView mtTitle = ViewBindings.findChildViewById(rootView, id);
      if (mtTitle == null) {
        break missingId;
      }

      id = ViewIds.my_dq;
      T15TextView myDq = ViewBindings.findChildViewById(rootView, id);
      if (myDq == null) {
        break missingId;
      }

      id = ViewIds.placeholder_error;
      // Looked up as a plain View because it is only handed on to the nested binding's bind; any
      // exception from that call propagates out of this method unchanged.
      View placeholderError = ViewBindings.findChildViewById(rootView, id);
      if (placeholderError == null) {
        break missingId;
      }
      PageErrorIndicatorBinding binding_placeholderError = PageErrorIndicatorBinding.bind(placeholderError);

      id = ViewIds.placeholder_loading;
      LoadingCat placeholderLoading = ViewBindings.findChildViewById(rootView, id);
      if (placeholderLoading == null) {
        break missingId;
      }

      id = ViewIds.protocol_layout;
      RelativeLayout protocolLayout = ViewBindings.findChildViewById(rootView, id);
      if (protocolLayout == null) {
        break missingId;
      }

      return new ActivityBuyMonthticketBinding((ThemeRelativeLayout) rootView, actionbarBuyMt,
          btnActionbarBack, buyList, mainContainer, makesureBuy, mtCount, mtTitle, myDq,
          binding_placeholderError, placeholderLoading, protocolLayout);
    }
    // Reached only through a break, after id holds the lookup that failed; for example, if
    // buy_list is absent the message names that resource and the later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
