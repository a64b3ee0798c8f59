/*
 * Exposes the thirteen child views of the info item layout as final fields on a ConstraintLayout
 * root; name and price are TScanTextView, the rest are plain text and image views. Callers get an
 * instance either through inflate, which creates a detached root and optionally adds it to a given
 * parent, or through bind on an existing view. bind checks the IDs in the order the fields are
 * declared and aborts on the first missing one, so a returned instance has every field set.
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

import com.qq.ac.android.LayoutRes2;
import com.qq.ac.android.ViewIds;
import com.qq.ac.android.view.themeview.TScanTextView;

public final class LayoutDqInfoItemBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so getRoot returns that type and callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView activeBg;

  @NonNull
  public final TextView activeGo;

  @NonNull
  public final ImageView activeGoBg;

  @NonNull
  public final ImageView activeIcon;

  @NonNull
  public final TextView activeText;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final TextView gift;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TScanTextView name;

  @NonNull
  public final TScanTextView price;

  @NonNull
  public final ImageView priceBg;

  @NonNull
  public final TextView pricePre;

  @NonNull
  public final TextView tips;

  /**
   * Private so that only bind, after all its checks pass, can construct an instance.
   */
  private LayoutDqInfoItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView activeBg,
      @NonNull TextView activeGo, @NonNull ImageView activeGoBg, @NonNull ImageView activeIcon,
      @NonNull TextView activeText, @NonNull ImageView bgIv, @NonNull TextView gift,
      @NonNull ImageView iconIv, @NonNull TScanTextView name, @NonNull TScanTextView price,
      @NonNull ImageView priceBg, @NonNull TextView pricePre, @NonNull TextView tips) {
    this.rootView = rootView;
    this.activeBg = activeBg;
    this.activeGo = activeGo;
    this.activeGoBg = activeGoBg;
    this.activeIcon = activeIcon;
    this.activeText = activeText;
    this.bgIv = bgIv;
    this.gift = gift;
    this.iconIv = iconIv;
    this.name = name;
    this.price = price;
    this.priceBg = priceBg;
    this.pricePre = pricePre;
    this.tips = tips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDqInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDqInfoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only; attachment is handled separately below.
    View root = inflater.inflate(LayoutRes2.layout_dq_info_item, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDqInfoItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so that after a break the code below the block knows
    // which view was missing.
    int id;
    missingId: {
      id = ViewIds.active_bg;
      ImageView activeBg = ViewBindings.findChildViewById(rootView, id);
      if (activeBg == null) {
        break missingId;
      }

      id = ViewIds.active_go;
      TextView activeGo = ViewBindings.findChildViewById(rootView, id);
      if (activeGo == null) {
        break missingId;
      }

      id = ViewIds.active_go_bg;
      ImageView activeGoBg = ViewBindings.findChildViewById(rootView, id);
      if (activeGoBg == null) {
        break missingId;
      }

      id = ViewIds.active_icon;
      ImageView activeIcon = ViewBindings.findChildViewById(rootView, id);
      if (activeIcon == null) {
        break missingId;
      }

      id = ViewIds.active_text;
      TextView activeText = ViewBindings.findChildViewById(rootView, id);
      if (activeText == null) {
        break missingId;
      }

      id = ViewIds.bg_iv;
      ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = ViewIds.gift;
      TextView gift = ViewBindings.findChildViewById(rootView, id);
      if (gift == null) {
        break missingId;
      }

      id = ViewIds.icon_iv;
      ImageView iconIv = ViewBindings.findChildViewById(rootView, id);
      if (iconIv == null) {
        break missingId;
      }

      id = ViewIds.name;
      // Requested as TScanTextView. If this ID holds a different view class, the generic lookup's
      // implicit cast throws ClassCastException rather than reaching the missing-view path.
      TScanTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ViewIds.price;
      TScanTextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = ViewIds.price_bg;
      ImageView priceBg = ViewBindings.findChildViewById(rootView, id);
      if (priceBg == null) {
        break missingId;
      }

      id = ViewIds.price_pre;
      TextView pricePre = ViewBindings.findChildViewById(rootView, id);
      if (pricePre == null) {
        break missingId;
      }

      id = ViewIds.tips;
      TextView tips = ViewBindings.findChildViewById(rootView, id);
      if (tips == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout. It runs only after all thirteen
      // lookups succeed.
      return new LayoutDqInfoItemBinding((ConstraintLayout) rootView, activeBg, activeGo,
          activeGoBg, activeIcon, activeText, bgIv, gift, iconIv, name, price, priceBg, pricePre,
          tips);
    }
    // Example: if price_bg is missing, the first ten lookups succeed and id is ViewIds.price_bg
    // when the break lands here, so the message names that resource. pricePre and tips are never
    // searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
