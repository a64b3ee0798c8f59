/*
 * Binds the video_page_state_layout layout, a RelativeLayout root holding twenty-three required
 * child views. The views are grouped by id prefix into buy_rp, common_error, container,
 * network_error, page_state, rp and wifi_to_other. bind looks each id up in a fixed order and
 * returns a binding only when every one is found; otherwise it throws naming the first missing id.
 * inflate builds the layout and routes it through the same bind, so any binding it returns holds
 * the full set of non-null views.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.ThemeButton2;
import com.qq.ac.android.view.themeview.ThemeImageView;
import com.qq.ac.android.view.themeview.ThemeTextView;
import com.qq.ac.android.view.uistandard.text.T11TextView;
import com.qq.ac.android.view.uistandard.text.T13TextView;

public final class VideoPageStateLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * buyRp is a ThemeButton2 like the three error-panel buttons, but its id is looked up first,
   * ahead of every other child.
   */
  @NonNull
  public final ThemeButton2 buyRp;

  /**
   * commonError, networkError and wifiToOther are RelativeLayouts, each paired with a button,
   * image and title field of the same prefix. The first two also have a T11TextView code field;
   * wifiToOther has none.
   */
  @NonNull
  public final RelativeLayout commonError;

  @NonNull
  public final ThemeButton2 commonErrorBtn;

  @NonNull
  public final T11TextView commonErrorCode;

  @NonNull
  public final ThemeImageView commonErrorImg;

  @NonNull
  public final T13TextView commonErrorTitle;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final RelativeLayout networkError;

  @NonNull
  public final ThemeButton2 networkErrorBtn;

  @NonNull
  public final T11TextView networkErrorCode;

  @NonNull
  public final ThemeImageView networkErrorImg;

  @NonNull
  public final T13TextView networkErrorTitle;

  /**
   * The three page_state fields have three different types: ThemeImageView, RelativeLayout and
   * ThemeTextView. Each must match the view actually declared under its id, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final ThemeImageView pageStateIvBack;

  @NonNull
  public final RelativeLayout pageStateLayoutTop;

  @NonNull
  public final ThemeTextView pageStateTvTitle;

  @NonNull
  public final RelativeLayout rpCardIntercept;

  /**
   * rpLogin and rpLoginContainer are plain framework TextView and LinearLayout, while the other
   * children here use the theme or text-standard classes.
   */
  @NonNull
  public final TextView rpLogin;

  @NonNull
  public final LinearLayout rpLoginContainer;

  @NonNull
  public final ThemeImageView rpTip;

  @NonNull
  public final RelativeLayout wifiToOther;

  @NonNull
  public final ThemeButton2 wifiToOtherBtn;

  @NonNull
  public final ThemeImageView wifiToOtherImg;

  @NonNull
  public final T13TextView wifiToOtherTitle;

  /**
   * Takes the root and all twenty-three children in field order. No argument is null, because bind
   * calls this only after every lookup has succeeded.
   */
  private VideoPageStateLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ThemeButton2 buyRp, @NonNull RelativeLayout commonError,
      @NonNull ThemeButton2 commonErrorBtn, @NonNull T11TextView commonErrorCode,
      @NonNull ThemeImageView commonErrorImg, @NonNull T13TextView commonErrorTitle,
      @NonNull RelativeLayout container, @NonNull RelativeLayout networkError,
      @NonNull ThemeButton2 networkErrorBtn, @NonNull T11TextView networkErrorCode,
      @NonNull ThemeImageView networkErrorImg, @NonNull T13TextView networkErrorTitle,
      @NonNull ThemeImageView pageStateIvBack, @NonNull RelativeLayout pageStateLayoutTop,
      @NonNull ThemeTextView pageStateTvTitle, @NonNull RelativeLayout rpCardIntercept,
      @NonNull TextView rpLogin, @NonNull LinearLayout rpLoginContainer,
      @NonNull ThemeImageView rpTip, @NonNull RelativeLayout wifiToOther,
      @NonNull ThemeButton2 wifiToOtherBtn, @NonNull ThemeImageView wifiToOtherImg,
      @NonNull T13TextView wifiToOtherTitle) {
    this.rootView = rootView;
    this.buyRp = buyRp;
    this.commonError = commonError;
    this.commonErrorBtn = commonErrorBtn;
    this.commonErrorCode = commonErrorCode;
    this.commonErrorImg = commonErrorImg;
    this.commonErrorTitle = commonErrorTitle;
    this.container = container;
    this.networkError = networkError;
    this.networkErrorBtn = networkErrorBtn;
    this.networkErrorCode = networkErrorCode;
    this.networkErrorImg = networkErrorImg;
    this.networkErrorTitle = networkErrorTitle;
    this.pageStateIvBack = pageStateIvBack;
    this.pageStateLayoutTop = pageStateLayoutTop;
    this.pageStateTvTitle = pageStateTvTitle;
    this.rpCardIntercept = rpCardIntercept;
    this.rpLogin = rpLogin;
    this.rpLoginContainer = rpLoginContainer;
    this.rpTip = rpTip;
    this.wifiToOther = wifiToOther;
    this.wifiToOtherBtn = wifiToOtherBtn;
    this.wifiToOtherImg = wifiToOtherImg;
    this.wifiToOtherTitle = wifiToOtherTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoPageStateLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block with its id.
    int id;
    // The lookups run in ascending order of id name, the same order as the fields and constructor
    // parameters. Example: if both network_error_img and rp_tip are missing, the break happens at
    // lookup 11 of 23. rp_tip, at position 19, is never searched, so one failure reports one id,
    // and fixing it may expose the next.
    missingId: {
      ThemeButton2 buyRp = ViewBindings.findChildViewById(rootView, ViewIds.buy_rp);
      if (buyRp == null) {
        id = ViewIds.buy_rp;
        break missingId;
      }

      RelativeLayout commonError = ViewBindings.findChildViewById(rootView, ViewIds.common_error);
      if (commonError == null) {
        id = ViewIds.common_error;
        break missingId;
      }

      ThemeButton2 commonErrorBtn = ViewBindings.findChildViewById(rootView,
          ViewIds.common_error_btn);
      if (commonErrorBtn == null) {
        id = ViewIds.common_error_btn;
        break missingId;
      }

      T11TextView commonErrorCode = ViewBindings.findChildViewById(rootView,
          ViewIds.common_error_code);
      if (commonErrorCode == null) {
        id = ViewIds.common_error_code;
        break missingId;
      }

      ThemeImageView commonErrorImg = ViewBindings.findChildViewById(rootView,
          ViewIds.common_error_img);
      if (commonErrorImg == null) {
        id = ViewIds.common_error_img;
        break missingId;
      }

      T13TextView commonErrorTitle = ViewBindings.findChildViewById(rootView,
          ViewIds.common_error_title);
      if (commonErrorTitle == null) {
        id = ViewIds.common_error_title;
        break missingId;
      }

      RelativeLayout container = ViewBindings.findChildViewById(rootView, ViewIds.container);
      if (container == null) {
        id = ViewIds.container;
        break missingId;
      }

      RelativeLayout networkError = ViewBindings.findChildViewById(rootView,
          ViewIds.network_error);
      if (networkError == null) {
        id = ViewIds.network_error;
        break missingId;
      }

      ThemeButton2 networkErrorBtn = ViewBindings.findChildViewById(rootView,
          ViewIds.network_error_btn);
      if (networkErrorBtn == null) {
        id = ViewIds.network_error_btn;
        break missingId;
      }

      T11TextView networkErrorCode = ViewBindings.findChildViewById(rootView,
          ViewIds.network_error_code);
      if (networkErrorCode == null) {
        id = ViewIds.network_error_code;
        break missingId;
      }

      ThemeImageView networkErrorImg = ViewBindings.findChildViewById(rootView,
          ViewIds.network_error_img);
      if (networkErrorImg == null) {
        id = ViewIds.network_error_img;
        break missingId;
      }

      T13TextView networkErrorTitle = ViewBindings.findChildViewById(rootView,
          ViewIds.network_error_title);
      if (networkErrorTitle == null) {
        id = ViewIds.network_error_title;
        break missingId;
      }

      ThemeImageView pageStateIvBack = ViewBindings.findChildViewById(rootView,
          ViewIds.page_state_iv_back);
      if (pageStateIvBack == null) {
        id = ViewIds.page_state_iv_back;
        break missingId;
      }

      RelativeLayout pageStateLayoutTop = ViewBindings.findChildViewById(rootView,
          ViewIds.page_state_layout_top);
      if (pageStateLayoutTop == null) {
        id = ViewIds.page_state_layout_top;
        break missingId;
      }

      ThemeTextView pageStateTvTitle = ViewBindings.findChildViewById(rootView,
          ViewIds.page_state_tv_title);
      if (pageStateTvTitle == null) {
        id = ViewIds.page_state_tv_title;
        break missingId;
      }

      RelativeLayout rpCardIntercept = ViewBindings.findChildViewById(rootView,
          ViewIds.rp_card_intercept);
      if (rpCardIntercept == null) {
        id = ViewIds.rp_card_intercept;
        break missingId;
      }

      TextView rpLogin = ViewBindings.findChildViewById(rootView, ViewIds.rp_login);
      if (rpLogin == null) {
        id = ViewIds.rp_login;
        break missingId;
      }

      LinearLayout rpLoginContainer = ViewBindings.findChildViewById(rootView,
          ViewIds.rp_login_container);
      if (rpLoginContainer == null) {
        id = ViewIds.rp_login_container;
        break missingId;
      }

      ThemeImageView rpTip = ViewBindings.findChildViewById(rootView, ViewIds.rp_tip);
      if (rpTip == null) {
        id = ViewIds.rp_tip;
        break missingId;
      }

      RelativeLayout wifiToOther = ViewBindings.findChildViewById(rootView,
          ViewIds.wifi_to_other);
      if (wifiToOther == null) {
        id = ViewIds.wifi_to_other;
        break missingId;
      }

      ThemeButton2 wifiToOtherBtn = ViewBindings.findChildViewById(rootView,
          ViewIds.wifi_to_other_btn);
      if (wifiToOtherBtn == null) {
        id = ViewIds.wifi_to_other_btn;
        break missingId;
      }

      ThemeImageView wifiToOtherImg = ViewBindings.findChildViewById(rootView,
          ViewIds.wifi_to_other_img);
      if (wifiToOtherImg == null) {
        id = ViewIds.wifi_to_other_img;
        break missingId;
      }

      T13TextView wifiToOtherTitle = ViewBindings.findChildViewById(rootView,
          ViewIds.wifi_to_other_title);
      if (wifiToOtherTitle == null) {
        id = ViewIds.wifi_to_other_title;
        break missingId;
      }

      // Several neighbouring arguments share a type, such as four ThemeButton2 and four
      // RelativeLayout children. A misplaced argument would still compile but wire a field to the
      // wrong view, so this list must keep the constructor's parameter order.
      return new VideoPageStateLayoutBinding((RelativeLayout) rootView, buyRp, commonError,
          commonErrorBtn, commonErrorCode, commonErrorImg, commonErrorTitle, container,
          networkError, networkErrorBtn, networkErrorCode, networkErrorImg, networkErrorTitle,
          pageStateIvBack, pageStateLayoutTop, pageStateTvTitle, rpCardIntercept, rpLogin,
          rpLoginContainer, rpTip, wifiToOther, wifiToOtherBtn, wifiToOtherImg, wifiToOtherTitle);
    }
    // This line is reached only through a break, since the return above is the block's only normal
    // exit. id therefore always holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static VideoPageStateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build layout params from, so the root's
    // own layout attributes are not applied until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPageStateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed to the inflater as false so that parent only supplies layout params
    // of its type. addView attaches the view afterwards, which requires a non-null parent whenever
    // the flag is true.
    View root = inflater.inflate(LayoutRes2.video_page_state_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
