/*
 * Binds a count-unit text, a gift icon and a tips image that are inflated straight into a
 * caller-supplied parent. The parent becomes the binding's root, and bind searches it for the
 * three children by id.
 */
package com.qq.ac.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;

public final class ViewRechargePrizeGiftBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever parent was passed to inflate, or the view given to
   * bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView giftCountUnit;

  @NonNull
  public final ImageView giftIconIv;

  @NonNull
  public final ImageView giftTipsIv;

  private ViewRechargePrizeGiftBinding(@NonNull View rootView, @NonNull TextView giftCountUnit,
      @NonNull ImageView giftIconIv, @NonNull ImageView giftTipsIv) {
    this.rootView = rootView;
    this.giftCountUnit = giftCountUnit;
    this.giftIconIv = giftIconIv;
    this.giftTipsIv = giftTipsIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload, and it needs a parent because the inflated views are added
   * into it. A null parent is rejected up front.
   */
  @NonNull
  public static ViewRechargePrizeGiftBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this two-argument inflate attaches the content to parent, so bind
    // below runs on parent itself.
    inflater.inflate(LayoutRes2.view_recharge_prize_gift, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewRechargePrizeGiftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.gift_count_unit;
      TextView giftCountUnit = ViewBindings.findChildViewById(rootView, id);
      if (giftCountUnit == null) {
        break missingId;
      }

      id = ViewIds.gift_icon_iv;
      ImageView giftIconIv = ViewBindings.findChildViewById(rootView, id);
      if (giftIconIv == null) {
        break missingId;
      }

      id = ViewIds.gift_tips_iv;
      ImageView giftTipsIv = ViewBindings.findChildViewById(rootView, id);
      if (giftTipsIv == null) {
        break missingId;
      }

      // No cast is needed, so any View containing the three ids can be bound.
      return new ViewRechargePrizeGiftBinding(rootView, giftCountUnit, giftIconIv, giftTipsIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
