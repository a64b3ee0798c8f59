/*
 * Holds references to the views of the free coupon layout under a ConstraintLayout root: content
 * and button ConstraintLayouts, title, description, symbol and tip texts, an icon, a plain
 * background view and two button texts. inflate builds the tree and passes it to bind. bind finds
 * the ten views by id in a fixed order and hands them to the private constructor, or throws naming
 * the first id it cannot find.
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
import com.qq.ac.android.view.themeview.TScanTextView;

public final class LayoutFreeCouponViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionBtn;

  @NonNull
  public final ConstraintLayout btnLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView desc;

  @NonNull
  public final View headBg;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView payBtn;

  @NonNull
  public final TextView symbol;

  @NonNull
  public final TScanTextView tip;

  @NonNull
  public final TextView title;

  private LayoutFreeCouponViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionBtn, @NonNull ConstraintLayout btnLayout,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView desc, @NonNull View headBg,
      @NonNull ImageView icon, @NonNull TextView payBtn, @NonNull TextView symbol,
      @NonNull TScanTextView tip, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.btnLayout = btnLayout;
    this.contentLayout = contentLayout;
    this.desc = desc;
    this.headBg = headBg;
    this.icon = icon;
    this.payBtn = payBtn;
    this.symbol = symbol;
    this.tip = tip;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, leaving attachment to the caller.
   */
  @NonNull
  public static LayoutFreeCouponViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches directly, so bind always gets the layout's own root; the root is
   * added to parent afterwards only when attachToParent is true, which requires a non-null parent.
   */
  @NonNull
  public static LayoutFreeCouponViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(LayoutRes2.layout_free_coupon_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFreeCouponViewBinding bind(@NonNull View rootView) {
    // id is overwritten before each of the ten lookups, so when a lookup returns null and the
    // block is left, id still names that view.
    int id;
    missingId: {
      id = ViewIds.action_btn;
      TextView actionBtn = ViewBindings.findChildViewById(rootView, id);
      if (actionBtn == null) {
        break missingId;
      }

      id = ViewIds.btn_layout;
      ConstraintLayout btnLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnLayout == null) {
        break missingId;
      }

      id = ViewIds.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = ViewIds.head_bg;
      // headBg is kept as a plain View, so a view of any type with this id satisfies the lookup.
      View headBg = ViewBindings.findChildViewById(rootView, id);
      if (headBg == null) {
        break missingId;
      }

      id = ViewIds.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.pay_btn;
      TextView payBtn = ViewBindings.findChildViewById(rootView, id);
      if (payBtn == null) {
        break missingId;
      }

      id = ViewIds.symbol;
      TextView symbol = ViewBindings.findChildViewById(rootView, id);
      if (symbol == null) {
        break missingId;
      }

      id = ViewIds.tip;
      TScanTextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = ViewIds.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout runs only after all ten lookups succeed.
      return new LayoutFreeCouponViewBinding((ConstraintLayout) rootView, actionBtn, btnLayout,
          contentLayout, desc, headBg, icon, payBtn, symbol, tip, title);
    }
    // Only the first missing view in lookup order is reported; getResourceName gives its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
