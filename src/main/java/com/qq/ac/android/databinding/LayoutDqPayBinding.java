/*
 * Binds the twelve child views of the pay layout to typed fields; these include a RecyclerView,
 * several text buttons, and their LinearLayout containers. inflate places the layout's views
 * directly into a required parent and binds that parent, so getRoot returns the caller's own
 * container. bind looks up each ID in declared order and throws on the first one that is missing;
 * otherwise it returns a binding whose fields are all non-null.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

import java.util.Objects;

public final class LayoutDqPayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView accountMsg;

  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ImageView back;

  @NonNull
  public final View dqLine;

  @NonNull
  public final TextView heguiTips;

  @NonNull
  public final LinearLayout heguiTipsLayout;

  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView sureBtn;

  @NonNull
  public final TextView tipsBtn;

  @NonNull
  public final LinearLayout tipsBtnLayout;

  @NonNull
  public final ImageView tipsIcon;

  @NonNull
  public final LinearLayout tipsLayout;

  /**
   * Private so that instances exist only after bind has found every view.
   */
  private LayoutDqPayBinding(@NonNull View rootView, @NonNull TextView accountMsg,
      @NonNull ImageView arrow, @NonNull ImageView back, @NonNull View dqLine,
      @NonNull TextView heguiTips, @NonNull LinearLayout heguiTipsLayout,
      @NonNull RecyclerView itemList, @NonNull TextView sureBtn, @NonNull TextView tipsBtn,
      @NonNull LinearLayout tipsBtnLayout, @NonNull ImageView tipsIcon,
      @NonNull LinearLayout tipsLayout) {
    this.rootView = rootView;
    this.accountMsg = accountMsg;
    this.arrow = arrow;
    this.back = back;
    this.dqLine = dqLine;
    this.heguiTips = heguiTips;
    this.heguiTipsLayout = heguiTipsLayout;
    this.itemList = itemList;
    this.sureBtn = sureBtn;
    this.tipsBtn = tipsBtn;
    this.tipsBtnLayout = tipsBtnLayout;
    this.tipsIcon = tipsIcon;
    this.tipsLayout = tipsLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDqPayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent cannot be null: the views have nowhere else to go, and a null parent fails here
    // with a message naming it.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root, the inflater attaches the new views to parent, and no detached root is
    // returned for later use.
    inflater.inflate(LayoutRes2.layout_dq_pay, parent);
    // bind searches parent's children, which now include the views just inflated.
    return bind(parent);
  }

  @NonNull
  public static LayoutDqPayBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it identifies the first missing view.
    int id;
    missingId: {
      id = ViewIds.account_msg;
      TextView accountMsg = ViewBindings.findChildViewById(rootView, id);
      if (accountMsg == null) {
        break missingId;
      }

      id = ViewIds.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = ViewIds.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = ViewIds.dq_line;
      // Declared as plain View, so any view class with this ID satisfies the check.
      View dqLine = ViewBindings.findChildViewById(rootView, id);
      if (dqLine == null) {
        break missingId;
      }

      id = ViewIds.hegui_tips;
      TextView heguiTips = ViewBindings.findChildViewById(rootView, id);
      if (heguiTips == null) {
        break missingId;
      }

      id = ViewIds.hegui_tips_layout;
      LinearLayout heguiTipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (heguiTipsLayout == null) {
        break missingId;
      }

      id = ViewIds.item_list;
      // A RecyclerView is required here; a different class under this ID causes ClassCastException
      // on assignment.
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = ViewIds.sure_btn;
      TextView sureBtn = ViewBindings.findChildViewById(rootView, id);
      if (sureBtn == null) {
        break missingId;
      }

      id = ViewIds.tips_btn;
      TextView tipsBtn = ViewBindings.findChildViewById(rootView, id);
      if (tipsBtn == null) {
        break missingId;
      }

      id = ViewIds.tips_btn_layout;
      LinearLayout tipsBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipsBtnLayout == null) {
        break missingId;
      }

      id = ViewIds.tips_icon;
      ImageView tipsIcon = ViewBindings.findChildViewById(rootView, id);
      if (tipsIcon == null) {
        break missingId;
      }

      id = ViewIds.tips_layout;
      LinearLayout tipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipsLayout == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded.
      return new LayoutDqPayBinding(rootView, accountMsg, arrow, back, dqLine, heguiTips,
          heguiTipsLayout, itemList, sureBtn, tipsBtn, tipsBtnLayout, tipsIcon, tipsLayout);
    }
    // Example: if tips_btn is absent, id is ViewIds.tips_btn at the break, the message ends with
    // its resource name, and the last three IDs are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
